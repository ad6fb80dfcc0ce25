// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real BlockEvent.
package net.neoforged.neoforge.event.level;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    protected BlockEvent() {}
    public BlockPos getPos() { return null; }
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        protected BreakEvent() {}
        public Player getPlayer() { return null; }
    }
    public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
        protected EntityPlaceEvent() {}
        public Entity getEntity() { return null; }
    }
}
