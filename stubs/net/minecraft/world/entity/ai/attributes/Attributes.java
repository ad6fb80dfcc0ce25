// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.Holder;

public class Attributes {
    protected Attributes() {}
    public static final Holder<Attribute> MOVEMENT_SPEED = null;
}
