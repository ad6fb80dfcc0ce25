// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real PlayerEvent.
package net.neoforged.neoforge.event.entity.player;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
    protected PlayerEvent() {}
    public Player getEntity() { return null; }
    public static class PlayerLoggedOutEvent extends PlayerEvent {
        protected PlayerLoggedOutEvent() {}
    }
}
