// Stand-in for the host (Minecraft): not the real BaseContainerBlockEntity. A fixed number of item slots.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items;

    protected BaseContainerBlockEntity(BlockPos pos, BlockState state, int size) {
        super(pos, state);
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    /**
     * An out-of-range slot gives EMPTY here; vanilla throws.
     */
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY; }
    /**
     * An out-of-range slot is ignored here; vanilla throws.
     */
    public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < items.length) items[slot] = stack == null ? ItemStack.EMPTY : stack; }
}
