// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ExplosionEvent.
package net.neoforged.neoforge.event.level;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ExplosionEvent extends Event {
    protected ExplosionEvent() {}
    public Explosion getExplosion() { return null; }
    public Level getLevel() { return null; }
    public static class Start extends ExplosionEvent implements ICancellableEvent {
        protected Start() {}
    }
}
