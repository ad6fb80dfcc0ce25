// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real CropBlock.
package net.minecraft.world.level.block;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    protected CropBlock() {}
    public int getAge(BlockState a0) { return 0; }
    public BlockState getStateForAge(int a0) { return null; }
    public boolean isMaxAge(BlockState a0) { return false; }
}
