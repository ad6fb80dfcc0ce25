// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ClickType.
package net.minecraft.world.inventory;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public enum ClickType {
    PICKUP, PICKUP_ALL, QUICK_MOVE;
}
