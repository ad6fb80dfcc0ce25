// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Container.
package net.minecraft.world;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.item.ItemStack;

public interface Container {
    default int getContainerSize() { return 0; }
    default ItemStack getItem(int a0) { return null; }
    default void setItem(int a0, ItemStack a1) { }
}
