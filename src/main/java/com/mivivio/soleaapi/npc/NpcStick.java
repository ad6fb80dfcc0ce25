package com.mivivio.soleaapi.npc;

import com.mivivio.soleaapi.lang.SoleaComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

/**
 * The admin NPC stick: a named stick marked in its custom data. Used on a block it places an NPC
 * (NpcStickEvents); held while right-clicking an NPC it opens edit mode (NpcEvents).
 */
public final class NpcStick {

    /** Custom-data key that tells the NPC stick apart from any other stick. */
    private static final String MARKER = "soleaapi_npc_stick";

    private NpcStick() {}

    /** A fresh stack on each call. */
    public static ItemStack create() {
        ItemStack stack = new ItemStack(Items.STICK);
        CompoundTag tag = new CompoundTag();
        tag.putBoolean(MARKER, true);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        // The name is stored on the item, so it is resolved to its English text now: vanilla clients
        // have no solea.* keys.
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.resolve(
                Component.translatable("solea.npc.stick.name").withStyle(ChatFormatting.GOLD)));
        return stack;
    }

    /** False for an empty stack or any stack without the marker. */
    public static boolean isNpcStick(ItemStack stack) {
        if (stack == null || stack.isEmpty() || !stack.is(Items.STICK)) {
            return false;
        }
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data != null && data.contains(MARKER);
    }
}
