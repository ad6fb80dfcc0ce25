// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real PlayerTickEvent.
package net.neoforged.neoforge.event.tick;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class PlayerTickEvent extends PlayerEvent {
    protected PlayerTickEvent() {}
    public static class Post extends PlayerTickEvent {
        protected Post() {}
    }
    public static class Pre extends PlayerTickEvent {
        protected Pre() {}
    }
}
