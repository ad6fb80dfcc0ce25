// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real MobSpawnEvent.
package net.neoforged.neoforge.event.entity.living;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class MobSpawnEvent extends EntityEvent {
    protected MobSpawnEvent() {}
    public Mob getEntity() { return null; }
    public double getX() { return 0; }
    public double getY() { return 0; }
    public double getZ() { return 0; }
    public static class PositionCheck extends MobSpawnEvent {
        protected PositionCheck() {}
        public void setResult(MobSpawnEvent.PositionCheck.Result a0) { }
        public static enum Result {
            FAIL;
        }
    }
}
