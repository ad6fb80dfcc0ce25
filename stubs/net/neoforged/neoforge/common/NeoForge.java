// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real NeoForge.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    protected NeoForge() {}
    public static final IEventBus EVENT_BUS = null;
}
