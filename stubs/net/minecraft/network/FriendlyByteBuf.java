// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real FriendlyByteBuf.
package net.minecraft.network;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class FriendlyByteBuf {
    protected FriendlyByteBuf() {}
}
