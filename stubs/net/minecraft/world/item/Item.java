// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Item.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    protected Item() {}
}
