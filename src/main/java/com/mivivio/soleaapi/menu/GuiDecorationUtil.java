package com.mivivio.soleaapi.menu;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

/**
 * UI items of the chest menus carry a marker in their custom data, so they are never stored,
 * sold or shift-moved as player items.
 */
public final class GuiDecorationUtil {

    /** Custom-data key present on every marked stack; its value is the marker key passed to mark. */
    private static final String MARKER = "solea_ui";
    /** Marker key of the filler panes. */
    private static final String PANE_MARKER = "solea_gui_pane";

    private GuiDecorationUtil() {}

    public static ItemStack mark(Item item, String markerKey) {
        return mark(new ItemStack(item), markerKey);
    }

    /** Marks the stack itself and returns it; its other components are kept. */
    public static ItemStack mark(ItemStack stack, String markerKey) {
        CustomData current = stack.get(DataComponents.CUSTOM_DATA);
        CompoundTag tag = current == null ? new CompoundTag() : current.copyTag();
        tag.putString(MARKER, markerKey);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    public static boolean isDecoration(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data != null && data.contains(MARKER);
    }

    /** A gray pane with a blank name, so it shows no tooltip. */
    public static ItemStack decorPane() {
        ItemStack pane = new ItemStack(Items.GRAY_STAINED_GLASS_PANE);
        pane.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        return mark(pane, PANE_MARKER);
    }

    /**
     * Overwrites the frame (first and last row, first and last column) of a container of size
     * slots with fresh panes; callers place their buttons afterwards.
     */
    public static void fillBorder(Container container, int size) {
        int rows = size / 9;
        for (int slot = 0; slot < size; slot++) {
            int row = slot / 9;
            int col = slot % 9;
            if (row == 0 || row == rows - 1 || col == 0 || col == 8) {
                container.setItem(slot, decorPane());
            }
        }
    }
}
