/*
 * Defines the fixed set of troll actions, each pairing a short id with an icon item. The
 * translation keys for an action's name and description are built from its id alone. TrollExecutor
 * switches on these constants and uses langNameKey for its confirmation message.
 */
package com.mivivio.soleaapi.troll;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Troll actions a staff member can run on a player, each with a lang id and a menu icon.
 */
public enum TrollType {
    LAUNCH("launch", Items.FEATHER),
    SKY("sky", Items.ELYTRA),
    BURN("burn", Items.FLINT_AND_STEEL),
    LIGHTNING("lightning", Items.LIGHTNING_ROD),
    CHICKEN_RAIN("chicken_rain", Items.CHICKEN_SPAWN_EGG),
    BAT_SWARM("bat_swarm", Items.BAT_SPAWN_EGG),
    NAUSEA("nausea", Items.POTION),
    BLIND("blind", Items.INK_SAC),
    GLOW("glow", Items.GLOWSTONE_DUST),
    LEVITATE("levitate", Items.PHANTOM_MEMBRANE),
    SLOW("slow", Items.SOUL_SAND),
    FAKE_OP("fake_op", Items.COMMAND_BLOCK),
    FAKE_BAN("fake_ban", Items.BARRIER),
    DROP_HAND("drop_hand", Items.DIRT),
    SHUFFLE_HOTBAR("shuffle_hotbar", Items.CHEST),
    CREEPER_SOUND("creeper_sound", Items.CREEPER_HEAD),
    SPIN("spin", Items.COMPASS),
    FREEZE("freeze", Items.ICE),
    RANDOM_SOUND("random_sound", Items.NOTE_BLOCK),
    TP_CIRCLE("tp_circle", Items.ENDER_PEARL),
    SLIME_HEAD("slime_head", Items.SLIME_BALL),
    FAKE_DEATH("fake_death", Items.SKELETON_SKULL),
    METEOR("meteor", Items.FIRE_CHARGE),
    DROP_ALL("drop_all", Items.HOPPER),
    SWAP_ARMOR("swap_armor", Items.LEATHER_CHESTPLATE),
    HUNGER("hunger", Items.ROTTEN_FLESH),
    KNOCKBACK("knockback", Items.PISTON),
    VILLAGER_ARMY("villager_army", Items.VILLAGER_SPAWN_EGG),
    ANVIL_SCARE("anvil_scare", Items.ANVIL),
    RANDOM_TP("random_tp", Items.CHORUS_FRUIT),
    EXPLOSION_PARTICLES("explosion_particles", Items.TNT),
    FAKE_LAG("fake_lag", Items.CLOCK),
    SHEEP_STAMPEDE("sheep_stampede", Items.WHITE_WOOL),
    BEE_HIVE("bee_hive", Items.BEE_SPAWN_EGG),
    SILVERFISH_BURST("silverfish_burst", Items.INFESTED_STONE),
    FAKE_KICK("fake_kick", Items.BARRIER),
    INVISIBLE("invisible", Items.GLASS),
    SWAP_STAFF("swap_staff", Items.ENDER_EYE),
    WARDEN_SCARE("warden_scare", Items.SCULK_SHRIEKER),
    DOLPHIN_LAUNCH("dolphin_launch", Items.HEART_OF_THE_SEA),
    JUNK_RAIN("junk_rain", Items.POISONOUS_POTATO),
    SQUID_INK("squid_ink", Items.INK_SAC),
    TNT_FUSE("tnt_fuse", Items.TNT),
    HEARTS("hearts", Items.POPPY),
    FAKE_ACHIEVEMENT("fake_achievement", Items.EXPERIENCE_BOTTLE),
    RANDOM_LOOK("random_look", Items.ENDER_EYE),
    SNOWBALL_STORM("snowball_storm", Items.SNOWBALL),
    POLAR_BEAR("polar_bear", Items.POLAR_BEAR_SPAWN_EGG),
    MAGNET_UP("magnet_up", Items.IRON_BLOCK),
    CREEPER_DISGUISE("creeper_disguise", Items.CREEPER_BANNER_PATTERN),
    FAKE_RESTART("fake_restart", Items.REDSTONE_BLOCK);

    /**
     * Lower-case id that forms the middle of both lang keys. It must differ between constants for
     * their keys to stay distinct.
     */
    private final String id;
    /**
     * Icons repeat across constants: BARRIER, ENDER_EYE, INK_SAC and TNT each serve two. So an
     * icon cannot identify a type.
     */
    private final Item icon;

    TrollType(String id, Item icon) {
        this.id = id;
        this.icon = icon;
    }

    public String id() {
        return id;
    }

    /**
     * Builds a fresh one-item stack on every call, so a caller can change it without affecting
     * other uses.
     */
    public ItemStack iconStack() {
        return new ItemStack(icon);
    }

    public String langNameKey() {
        // For example, BEE_HIVE gives solea.troll.bee_hive.name.
        return "solea.troll." + id + ".name";
    }

    public String langDescKey() {
        return "solea.troll." + id + ".desc";
    }
}
