// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real LivingIncomingDamageEvent.
package net.neoforged.neoforge.event.entity.living;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.damagesource.DamageSource;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingIncomingDamageEvent extends LivingEvent implements ICancellableEvent {
    protected LivingIncomingDamageEvent() {}
    public DamageSource getSource() { return null; }
}
