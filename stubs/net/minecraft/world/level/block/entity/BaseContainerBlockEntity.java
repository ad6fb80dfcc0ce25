// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real BaseContainerBlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    protected BaseContainerBlockEntity() {}
    public void setItem(int a0, ItemStack a1) { }
}
