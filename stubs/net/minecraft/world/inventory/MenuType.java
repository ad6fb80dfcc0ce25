// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real MenuType.
package net.minecraft.world.inventory;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class MenuType<T extends AbstractContainerMenu> {
    protected MenuType() {}
    public static final MenuType<ChestMenu> GENERIC_9x3 = null;
    public static final MenuType<ChestMenu> GENERIC_9x6 = null;
}
