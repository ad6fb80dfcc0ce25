// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class Attribute {
    protected Attribute() {}
}
