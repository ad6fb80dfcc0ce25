// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ItemFrame.
package net.minecraft.world.entity.decoration;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.Entity;

public class ItemFrame extends Entity {
    protected ItemFrame() {}
}
