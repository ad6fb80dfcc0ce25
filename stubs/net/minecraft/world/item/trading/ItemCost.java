// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ItemCost.
package net.minecraft.world.item.trading;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;

public record ItemCost(Holder<Item> item, int count) {
    public ItemCost(Item item, int count) { this((Holder<Item>) null, count); }
}
