// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    protected BlockBehaviour() {}
    public abstract static class BlockStateBase {
        protected BlockStateBase() {}
        public boolean blocksMotion() { return false; }
        public Block getBlock() { return null; }
        public boolean isAir() { return false; }
    }
}
