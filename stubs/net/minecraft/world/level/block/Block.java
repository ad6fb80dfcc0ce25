// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Block.
package net.minecraft.world.level.block;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    protected Block() {}
    public BlockState defaultBlockState() { return null; }
}
