/*
 * Declares boolean server game rules that switch feature areas on or off and registers them with
 * the vanilla GameRules registry. Each field is null until register runs, so register has to be
 * called before any rule is read. All rules default to off except backCommand, which defaults to
 * on.
 */
package com.mivivio.soleaapi.gamerule;

import net.minecraft.world.level.GameRules;

public final class SoleaGameRules {

    /**
     * Each field holds the key returned by GameRules.register, and that key is what code passes to
     * GameRules to read the rule's current value in a world.
     */
    public static GameRules.Key<GameRules.BooleanValue> BACK_COMMAND;
    public static GameRules.Key<GameRules.BooleanValue> RTP_COMMAND;
    public static GameRules.Key<GameRules.BooleanValue> COMBAT_LOG;
    public static GameRules.Key<GameRules.BooleanValue> TEAM;
    public static GameRules.Key<GameRules.BooleanValue> TEAM_CLAIM;
    public static GameRules.Key<GameRules.BooleanValue> MONEY_SYSTEM;
    public static GameRules.Key<GameRules.BooleanValue> ADMIN_SHOP;
    public static GameRules.Key<GameRules.BooleanValue> TRADE;
    public static GameRules.Key<GameRules.BooleanValue> DYNAMIC_ECONOMY;
    public static GameRules.Key<GameRules.BooleanValue> CLEAR_LAG;
    public static GameRules.Key<GameRules.BooleanValue> MOBS_COMPRESSION;

    private SoleaGameRules() {
    }

    public static void register() {
        // This is the only rule created with a default of true.
        BACK_COMMAND = GameRules.register("backCommand", GameRules.Category.PLAYER, GameRules.BooleanValue.create(true));
        RTP_COMMAND = GameRules.register("rtpCommand", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
        COMBAT_LOG = GameRules.register("combatLog", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
        TEAM = GameRules.register("team", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
        TEAM_CLAIM = GameRules.register("teamClaim", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
        MONEY_SYSTEM = GameRules.register("moneysystem", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
        ADMIN_SHOP = GameRules.register("adminshop", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
        TRADE = GameRules.register("trade", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
        // The string is the rule name as typed in commands and saved with the world, so its exact
        // mixed case matters.
        DYNAMIC_ECONOMY = GameRules.register("DynamicEconomy", GameRules.Category.PLAYER, GameRules.BooleanValue.create(false));
        // This rule and the next are filed under the MOBS category, while all the others are under
        // PLAYER.
        CLEAR_LAG = GameRules.register("clearlag", GameRules.Category.MOBS, GameRules.BooleanValue.create(false));
        MOBS_COMPRESSION = GameRules.register("mobscompression", GameRules.Category.MOBS, GameRules.BooleanValue.create(false));
    }
}
