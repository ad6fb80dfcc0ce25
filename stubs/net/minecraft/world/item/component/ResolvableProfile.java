// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ResolvableProfile.
package net.minecraft.world.item.component;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.PropertyMap;

public record ResolvableProfile(Optional<String> name, Optional<UUID> id, PropertyMap properties) {
    public ResolvableProfile(GameProfile a0) { this(null, null, null); }
}
