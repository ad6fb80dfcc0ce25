// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real PropertyMap.
package com.mojang.authlib.properties;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class PropertyMap {
    public PropertyMap() {}
    public boolean isEmpty() { return false; }
}
