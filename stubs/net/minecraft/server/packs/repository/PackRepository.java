// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real PackRepository.
package net.minecraft.server.packs.repository;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class PackRepository {
    protected PackRepository() {}
    public Collection<String> getSelectedIds() { return null; }
}
