// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Spider.
package net.minecraft.world.entity.monster;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class Spider extends Monster {
    protected Spider() {}
}
