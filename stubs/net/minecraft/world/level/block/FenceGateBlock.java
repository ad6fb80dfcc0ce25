// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real FenceGateBlock.
package net.minecraft.world.level.block;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class FenceGateBlock extends Block {
    protected FenceGateBlock() {}
}
