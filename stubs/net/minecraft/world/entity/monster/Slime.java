// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Slime.
package net.minecraft.world.entity.monster;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.Mob;

public class Slime extends Mob {
    protected Slime() {}
    public void setSize(int a0, boolean a1) { }
}
