// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real DataComponents.
package net.minecraft.core.component;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;

public class DataComponents {
    protected DataComponents() {}
    public static final DataComponentType<Component> CUSTOM_NAME = null;
    public static final DataComponentType<ItemLore> LORE = null;
    public static final DataComponentType<ResolvableProfile> PROFILE = null;
}
