// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real PlayerEnderChestContainer.
package net.minecraft.world.inventory;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** A player's 27 ender chest slots; saved as item tags with byte Slot 0-26 ("EnderItems"). */
public class PlayerEnderChestContainer extends SimpleContainer {
    /**
     * Unlike the real class, this stub tracks no active ender chest block, so opening, closing and
     * validity checks never refer to one.
     */
    public PlayerEnderChestContainer() {
        super(27);
    }

    public void fromTag(ListTag list, HolderLookup.Provider provider) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            int slot = tag.getByte("Slot") & 255;
            if (slot < getContainerSize()) setItem(slot, ItemStack.parse(provider, tag).orElse(ItemStack.EMPTY));
        }
    }

    public ListTag createTag(HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = getItem(i);
            if (stack.isEmpty()) continue;
            CompoundTag tag = (CompoundTag) stack.save(provider);
            tag.putByte("Slot", (byte) i);
            list.add(tag);
        }
        return list;
    }
}
