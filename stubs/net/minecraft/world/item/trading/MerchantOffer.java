// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real MerchantOffer.
package net.minecraft.world.item.trading;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    protected MerchantOffer() {}
    public MerchantOffer(ItemCost a0, Optional<ItemCost> a1, ItemStack a2, int a3, int a4, int a5, float a6, int a7) {}
}
