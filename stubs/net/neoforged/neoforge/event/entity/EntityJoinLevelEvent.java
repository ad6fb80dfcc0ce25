// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real EntityJoinLevelEvent.
package net.neoforged.neoforge.event.entity;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityJoinLevelEvent extends EntityEvent implements ICancellableEvent {
    protected EntityJoinLevelEvent() {}
    public Level getLevel() { return null; }
}
