/*
 * Stores mob spawning and the enter title and subtitle for a team claim, and saves them to an NBT
 * compound that leaves out empty texts.
 */
package com.mivivio.soleaapi.claim;

import net.minecraft.nbt.CompoundTag;

public final class TeamClaimZoneSettings {
    public boolean mobSpawn = false;
    public String enterTitle = "";
    public String enterSubtitle = "";

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("mobSpawn", mobSpawn);
        if (!enterTitle.isEmpty()) tag.putString("enterTitle", enterTitle);
        if (!enterSubtitle.isEmpty()) tag.putString("enterSubtitle", enterSubtitle);
        return tag;
    }

    public static TeamClaimZoneSettings load(CompoundTag tag) {
        TeamClaimZoneSettings s = new TeamClaimZoneSettings();
        // An empty tag gives the defaults. Any other tag has each key read directly, so a missing
        // key becomes false or an empty string.
        if (tag.isEmpty()) return s;
        s.mobSpawn = tag.getBoolean("mobSpawn");
        s.enterTitle = tag.getString("enterTitle");
        s.enterSubtitle = tag.getString("enterSubtitle");
        return s;
    }

    public static TeamClaimZoneSettings defaults() {
        return new TeamClaimZoneSettings();
    }
}
