// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ItemEntity.
package net.minecraft.world.entity.item;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    protected ItemEntity() {}
    public ItemEntity(Level a0, double a1, double a2, double a3, ItemStack a4) {}
}
