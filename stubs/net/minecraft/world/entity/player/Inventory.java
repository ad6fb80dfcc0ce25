// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Inventory.
package net.minecraft.world.entity.player;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    protected Inventory() {}
    public boolean add(ItemStack a0) { return false; }
    public int getContainerSize() { return 0; }
    public ItemStack getItem(int a0) { return null; }
    public void setChanged() { }
    public void setItem(int a0, ItemStack a1) { }
}
