// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ChestMenu.
package net.minecraft.world.inventory;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    protected ChestMenu() {}
    public ChestMenu(MenuType<?> a0, int a1, Inventory a2, Container a3, int a4) {}
    public Container getContainer() { return null; }
    public ItemStack quickMoveStack(Player a0, int a1) { return null; }
    public boolean stillValid(Player a0) { return false; }
}
