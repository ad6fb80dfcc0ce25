/*
 * Shared option lists and helpers for boss-bar editors: they turn stored names back into colors
 * and overlays, step through the options in both directions, and map each color to a matching wool
 * item icon. Parsing falls back to a caller-supplied default, and cycling indexes the arrays below
 * by ordinal.
 */
package com.mivivio.soleaapi.events;

import net.minecraft.world.BossEvent.BossBarColor;
import net.minecraft.world.BossEvent.BossBarOverlay;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Shared color/overlay option lists + helpers for boss-bar editors.
 */
public final class BossBarSettings {

    /**
     * Cycling indexes these arrays by ordinal, which works because values() returns constants in
     * declaration order.
     */
    public static final BossBarColor[] COLORS = BossBarColor.values();
    public static final BossBarOverlay[] OVERLAYS = BossBarOverlay.values();

    private BossBarSettings() {
    }

    // --- Parsing ---

    public static BossBarColor parseColor(String name, BossBarColor fallback) {
        // valueOf needs the exact constant name, so "blue" returns the fallback, and a null name
        // throws NullPointerException, which also returns the fallback.
        try {
            return BossBarColor.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return fallback;
        }
    }

    public static BossBarOverlay parseOverlay(String name, BossBarOverlay fallback) {
        try {
            return BossBarOverlay.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return fallback;
        }
    }

    // --- Cycling ---

    public static BossBarColor cycleColor(BossBarColor current, int direction) {
        int idx = current.ordinal();
        // Java's % keeps the sign of the left operand. From ordinal 0 with direction -1, the
        // remainder is -1, so the length is added below and the last entry is returned.
        int next = (idx + direction) % COLORS.length;
        if (next < 0) next += COLORS.length;
        return COLORS[next];
    }

    public static BossBarOverlay cycleOverlay(BossBarOverlay current, int direction) {
        int idx = current.ordinal();
        int next = (idx + direction) % OVERLAYS.length;
        if (next < 0) next += OVERLAYS.length;
        return OVERLAYS[next];
    }

    // --- Icons ---

    public static ItemStack colorIcon(BossBarColor color) {
        // A switch expression with no default must cover every constant, so a new color constant
        // would stop this from compiling until it gets an icon.
        return switch (color) {
            case PINK -> new ItemStack(Items.PINK_WOOL);
            case BLUE -> new ItemStack(Items.BLUE_WOOL);
            case RED -> new ItemStack(Items.RED_WOOL);
            case GREEN -> new ItemStack(Items.GREEN_WOOL);
            case YELLOW -> new ItemStack(Items.YELLOW_WOOL);
            case PURPLE -> new ItemStack(Items.PURPLE_WOOL);
            case WHITE -> new ItemStack(Items.WHITE_WOOL);
        };
    }

}
