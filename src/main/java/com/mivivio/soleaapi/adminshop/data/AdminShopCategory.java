/*
 * Holds one admin shop category (a random id, a display name rendered through LegacyColorText, and
 * an icon) and converts it to NBT and back. An icon that is empty, absent or unparseable is
 * replaced by a chest on load, so a loaded category always has a non-empty icon.
 */
package com.mivivio.soleaapi.adminshop.data;

import com.mivivio.soleaapi.command.util.LegacyColorText;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AdminShopCategory {

    public UUID id = UUID.randomUUID();
    public String displayName = "Category";
    public ItemStack icon = new ItemStack(Items.CHEST);

    public CompoundTag save(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putString("displayName", displayName);
        // An empty icon is left out of the tag, and load restores it as a chest.
        if (!icon.isEmpty()) {
            tag.put("icon", icon.save(provider));
        }
        return tag;
    }

    public static AdminShopCategory load(CompoundTag tag, HolderLookup.Provider provider) {
        AdminShopCategory category = new AdminShopCategory();
        category.id = tag.getUUID("id");
        category.displayName = tag.getString("displayName");
        if (tag.contains("icon")) {
            category.icon = ItemStack.parse(provider, tag.getCompound("icon")).orElse(new ItemStack(Items.CHEST));
        }
        if (category.icon.isEmpty()) {
            category.icon = new ItemStack(Items.CHEST);
        }
        return category;
    }

    public Component display() {
        return LegacyColorText.toComponent(displayName);
    }
}
