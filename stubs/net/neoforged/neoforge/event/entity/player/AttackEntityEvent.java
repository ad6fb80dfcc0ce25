// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real AttackEntityEvent.
package net.neoforged.neoforge.event.entity.player;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.ICancellableEvent;

public class AttackEntityEvent extends PlayerEvent implements ICancellableEvent {
    protected AttackEntityEvent() {}
    public Entity getTarget() { return null; }
}
