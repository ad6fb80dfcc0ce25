// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real EntityEvent.
package net.neoforged.neoforge.event.entity;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

public abstract class EntityEvent extends Event {
    protected EntityEvent() {}
    public Entity getEntity() { return null; }
}
