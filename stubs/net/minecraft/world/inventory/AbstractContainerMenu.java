// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    protected AbstractContainerMenu() {}
    public final NonNullList<Slot> slots = null;
    public void broadcastChanges() { }
    public void clicked(int a0, int a1, ClickType a2, Player a3) { }
    public void removed(Player a0) { }
}
