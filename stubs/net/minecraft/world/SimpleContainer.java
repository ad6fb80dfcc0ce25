// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real SimpleContainer.
package net.minecraft.world;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    protected SimpleContainer() {}
    public SimpleContainer(int a0) {}
    public void clearContent() { }
    public int getContainerSize() { return 0; }
    public ItemStack getItem(int a0) { return null; }
    public void setItem(int a0, ItemStack a1) { }
    public ItemStack removeItem(int a0, int a1) { return null; }
    public ItemStack removeItemNoUpdate(int a0) { return null; }
    public boolean stillValid(Player a0) { return false; }
}
