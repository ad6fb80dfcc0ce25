/*
 * Lists the world event types, each carrying a lowercase id. The id builds the name and
 * description translation keys and is the key byId searches for.
 */
package com.mivivio.soleaapi.events;

/**
 * Built-in world event types.
 */
public enum WorldEventType {

    VOTE_DAY("vote_day"),
    VOTE_NIGHT("vote_night"),
    MOB_HORDE("mob_horde"),
    DOUBLE_LOOT("double_loot"),
    DOUBLE_XP("double_xp"),
    BLOOD_MOON("blood_moon"),
    PEACEFUL_HOUR("peaceful_hour"),
    SUPPLY_DROP("supply_drop"),
    SPEED_BOOST("speed_boost"),
    CHAT_GAME("chat_game"),
    REGEN_AURA("regen_aura"),
    NO_FALL("no_fall"),
    FISH_FRENZY("fish_frenzy"),
    CROP_BOOST("crop_boost"),
    STORM("storm"),
    CLEAR_WEATHER("clear_weather"),
    PHANTOM_BAN("phantom_ban"),
    ENDER_RAIN("ender_rain"),

    MINI_BOSS("mini_boss"),
    TREASURE_HUNT("treasure_hunt"),
    FREE_RTP("free_rtp"),
    FREE_HOMES("free_homes"),
    TEAM_XP_BOOST("team_xp_boost"),
    METEOR_SHOWER("meteor_shower"),
    BUNNY_HOP("bunny_hop"),
    TRADER_RUSH("trader_rush"),
    PVP_HOUR("pvp_hour"),
    CLAIM_BUFF("claim_buff"),
    LUCKY_RAIN("lucky_rain"),

    CHICKEN_PLAGUE("chicken_plague"),
    GRAVITY_STORM("gravity_storm"),
    GOLD_RUSH("gold_rush"),
    XP_SHOWER("xp_shower"),
    FIREWORK_SHOW("firework_show"),
    SPOOKY_NIGHT("spooky_night"),
    JUMP_FEST("jump_fest"),
    HASTE_MINING("haste_mining"),
    LUCK_AURA("luck_aura"),
    IRON_CURSE("iron_curse"),
    SLIME_STORM("slime_storm"),
    BAT_NIGHT("bat_night"),
    HEALING_WAVE("healing_wave"),
    ANVIL_RAIN("anvil_rain"),
    DISCO_NIGHT("disco_night"),
    ZOMBIE_APOCALYPSE("zombie_apocalypse"),
    WOLF_MOON("wolf_moon"),
    OCEAN_BLESSING("ocean_blessing"),
    NETHER_INVASION("nether_invasion"),
    SUPERHERO_MODE("superhero_mode"),
    DRAGON_ROAR("dragon_roar"),
    DIAMOND_RUSH("diamond_rush"),
    AURORA_BOREALIS("aurora_borealis"),
    MOOSHROOM_FEST("mooshroom_fest"),
    PHANTOM_SWARM("phantom_swarm"),
    LOW_GRAVITY("low_gravity"),
    ICE_AGE("ice_age"),
    PIGLIN_RAID("piglin_raid");

    /**
     * Used verbatim inside the translation keys and matched exactly by byId.
     */
    private final String id;

    WorldEventType(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /**
     * Returns true for every constant. forceStart checks this method, while pickRandom checks
     * BuiltinWorldEvents.isImplemented instead.
     */
    public boolean isImplemented() {
        return true;
    }

    public String langNameKey() {
        // For example, MOB_HORDE gives "solea.events.type.mob_horde.name".
        return "solea.events.type." + id + ".name";
    }

    public String langDescKey() {
        return "solea.events.type." + id + ".desc";
    }

    /**
     * Linear search with an exact, case-sensitive match. An unknown id, or null, returns null
     * rather than throwing.
     */
    public static WorldEventType byId(String id) {
        for (WorldEventType t : values()) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }
}
