// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Tag.
package net.minecraft.nbt;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public interface Tag {
    byte TAG_COMPOUND = 0;
    byte TAG_INT = 0;
    byte TAG_LIST = 0;
    byte TAG_STRING = 0;
}
