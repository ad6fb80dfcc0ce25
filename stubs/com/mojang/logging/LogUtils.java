// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real LogUtils.
package com.mojang.logging;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class LogUtils {
    protected LogUtils() {}
    public static Logger getLogger() { return null; }
}
