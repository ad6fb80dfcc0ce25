// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real SimpleMenuProvider.
package net.minecraft.world;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public final class SimpleMenuProvider implements MenuProvider {
    protected SimpleMenuProvider() {}
    public SimpleMenuProvider(MenuConstructor a0, Component a1) {}
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) { return null; }
}
