// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    protected PlayerInteractEvent() {}
    public ItemStack getItemStack() { return null; }
    public Level getLevel() { return null; }
    public BlockPos getPos() { return null; }
    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        protected EntityInteract() {}
        public Entity getTarget() { return null; }
    }
    public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        protected LeftClickBlock() {}
    }
    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        protected RightClickBlock() {}
    }
}
