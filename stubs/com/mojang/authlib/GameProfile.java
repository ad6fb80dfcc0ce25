// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real GameProfile.
package com.mojang.authlib;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.authlib.properties.PropertyMap;

public class GameProfile {
    protected GameProfile() {}
    public UUID getId() { return null; }
    public String getName() { return null; }
    public PropertyMap getProperties() { return null; }
}
