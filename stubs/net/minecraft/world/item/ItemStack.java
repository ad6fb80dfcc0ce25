// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ItemStack.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    protected ItemStack() {}
    public ItemStack(ItemLike a0) {}
    public ItemStack(ItemLike a0, int a1) {}
    public static final ItemStack EMPTY = null;
    public ItemStack copy() { return null; }
    public ItemStack copyWithCount(int a0) { return null; }
    public int getCount() { return 0; }
    public Component getHoverName() { return null; }
    public Item getItem() { return null; }
    public int getMaxStackSize() { return 0; }
    public void grow(int a0) { }
    public boolean is(Item a0) { return false; }
    public boolean isEmpty() { return false; }
    public static boolean isSameItemSameComponents(ItemStack a0, ItemStack a1) { return false; }
    public static Optional<ItemStack> parse(HolderLookup.Provider a0, Tag a1) { return null; }
    public Tag save(HolderLookup.Provider a0) { return null; }
    public <T> T set(DataComponentType<? super T> a0, T a1) { return null; }
    public void setCount(int a0) { }
    public void shrink(int a0) { }
    public ItemStack split(int a0) { return null; }
}
