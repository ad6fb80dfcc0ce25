// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Slot.
package net.minecraft.world.inventory;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    protected Slot() {}
    public ItemStack getItem() { return null; }
    public boolean hasItem() { return false; }
    public boolean mayPickup(Player a0) { return false; }
    public void set(ItemStack a0) { }
}
