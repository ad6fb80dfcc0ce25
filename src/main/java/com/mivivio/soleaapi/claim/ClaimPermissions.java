/*
 * Holds the allow flags for a claim plus the title and subtitle shown on entering it, and converts
 * them to and from an NBT compound. An instance comes from the field defaults, from a saved tag
 * through load, or from one of the static presets, and is then changed through its public fields.
 * copy gives a separate object, so a preset or a stored set can be edited without touching the
 * source. ClaimTitleHandler translates a subtitle that starts with "solea." and shows any other
 * text as legacy colored text.
 */
package com.mivivio.soleaapi.claim;

import net.minecraft.nbt.CompoundTag;

public final class ClaimPermissions {
    public boolean pvp = true;
    public boolean grief = true;
    public boolean enderPearl = true;
    public boolean tnt = true;
    public boolean containers = true;
    public boolean doors = true;
    public boolean buttons = true;
    public boolean itemFrames = true;
    public boolean fireSpread = true;
    public boolean mobGriefing = true;
    /**
     * Unlike the other flags, mob spawning starts off, so a plain new instance denies it.
     */
    public boolean mobSpawn = false;
    public String enterTitle = "";
    public String enterSubtitle = "";

    /**
     * Booleans are copied by value and the two strings by reference, which still gives an
     * independent copy because Java strings cannot be changed in place.
     */
    public ClaimPermissions copy() {
        ClaimPermissions p = new ClaimPermissions();
        p.pvp = this.pvp;
        p.grief = this.grief;
        p.enderPearl = this.enderPearl;
        p.tnt = this.tnt;
        p.containers = this.containers;
        p.doors = this.doors;
        p.buttons = this.buttons;
        p.itemFrames = this.itemFrames;
        p.fireSpread = this.fireSpread;
        p.mobGriefing = this.mobGriefing;
        p.mobSpawn = this.mobSpawn;
        p.enterTitle = this.enterTitle;
        p.enterSubtitle = this.enterSubtitle;
        return p;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("pvp", pvp);
        tag.putBoolean("grief", grief);
        tag.putBoolean("enderPearl", enderPearl);
        tag.putBoolean("tnt", tnt);
        tag.putBoolean("containers", containers);
        tag.putBoolean("doors", doors);
        tag.putBoolean("buttons", buttons);
        tag.putBoolean("itemFrames", itemFrames);
        tag.putBoolean("fireSpread", fireSpread);
        tag.putBoolean("mobGriefing", mobGriefing);
        tag.putBoolean("mobSpawn", mobSpawn);
        // Empty texts are left out of the tag, and load reads a missing string key back as an
        // empty string, so the value survives a save and load.
        if (!enterTitle.isEmpty()) {
            tag.putString("enterTitle", enterTitle);
        }
        if (!enterSubtitle.isEmpty()) {
            tag.putString("enterSubtitle", enterSubtitle);
        }
        return tag;
    }

    /**
     * Flags are read with no fallback, so a key missing from the tag comes back false rather than
     * the field default; a tag saved without pvp loads with pvp off.
     */
    public static ClaimPermissions load(CompoundTag tag) {
        ClaimPermissions p = new ClaimPermissions();
        p.pvp = tag.getBoolean("pvp");
        p.grief = tag.getBoolean("grief");
        p.enderPearl = tag.getBoolean("enderPearl");
        p.tnt = tag.getBoolean("tnt");
        p.containers = tag.getBoolean("containers");
        p.doors = tag.getBoolean("doors");
        p.buttons = tag.getBoolean("buttons");
        p.itemFrames = tag.getBoolean("itemFrames");
        p.fireSpread = tag.getBoolean("fireSpread");
        p.mobGriefing = tag.getBoolean("mobGriefing");
        p.mobSpawn = tag.getBoolean("mobSpawn");
        p.enterTitle = tag.getString("enterTitle");
        p.enterSubtitle = tag.getString("enterSubtitle");
        return p;
    }

    public static ClaimPermissions warZonePreset() {
        ClaimPermissions p = new ClaimPermissions();
        p.pvp = true;
        p.grief = false;
        p.enderPearl = true;
        p.tnt = true;
        p.containers = true;
        p.doors = true;
        p.buttons = true;
        p.itemFrames = false;
        p.fireSpread = false;
        p.mobGriefing = false;
        p.mobSpawn = false;
        // The title starts with a legacy formatting code, and the subtitle is a translation key
        // that the title handler translates because it starts with "solea.".
        p.enterTitle = "\u00a74WarZone";
        p.enterSubtitle = "solea.claim.warzone.subtitle";
        return p;
    }

    public static ClaimPermissions safeZonePreset() {
        ClaimPermissions p = new ClaimPermissions();
        p.pvp = false;
        p.grief = false;
        p.enderPearl = false;
        p.tnt = false;
        p.containers = false;
        p.doors = false;
        p.buttons = false;
        p.itemFrames = false;
        p.fireSpread = false;
        p.mobGriefing = false;
        p.mobSpawn = false;
        p.enterTitle = "\u00a7aSafeZone";
        p.enterSubtitle = "solea.claim.safezone.subtitle";
        return p;
    }

    /**
     * mobSpawn and both enter texts are not set here, so they keep the field defaults of false and
     * empty.
     */
    public static ClaimPermissions teamMemberDefaults() {
        ClaimPermissions p = new ClaimPermissions();
        p.pvp = false;
        p.grief = true;
        p.enderPearl = true;
        p.tnt = false;
        p.containers = true;
        p.doors = true;
        p.buttons = true;
        p.itemFrames = true;
        p.fireSpread = false;
        p.mobGriefing = false;
        return p;
    }

    public static ClaimPermissions teamVisitorDefaults() {
        // Starting from the member set keeps pvp, tnt, fire spread and mob griefing off, and the
        // lines below also turn off the interaction flags.
        ClaimPermissions p = teamMemberDefaults();
        p.grief = false;
        p.containers = false;
        p.doors = false;
        p.buttons = false;
        p.itemFrames = false;
        p.enderPearl = false;
        return p;
    }
}
