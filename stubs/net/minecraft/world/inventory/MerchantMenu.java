// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real MerchantMenu.
package net.minecraft.world.inventory;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.trading.Merchant;

public class MerchantMenu extends AbstractContainerMenu {
    protected MerchantMenu() {}
    public MerchantMenu(int a0, Inventory a1, Merchant a2) {}
}
