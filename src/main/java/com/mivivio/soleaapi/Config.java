/*
 * Exposes the per-module server settings (homes, warps, TPA, spawn and RTP, combat, teams, team
 * claims, NPCs) as static fields of one class. Each field points at the same ModConfigSpec value
 * object that the module's own config class defines. Callers read a setting through Config without
 * importing the module class, and get whatever that module's config file has loaded. It also
 * builds the client spec that the mod entry point registers.
 */
package com.mivivio.soleaapi;

import com.mivivio.soleaapi.config.SoleaCombatConfig;
import com.mivivio.soleaapi.config.SoleaHomesConfig;
import com.mivivio.soleaapi.config.SoleaNpcConfig;
import com.mivivio.soleaapi.config.SoleaSpawnRtpConfig;
import com.mivivio.soleaapi.config.SoleaTeamClaimConfig;
import com.mivivio.soleaapi.config.SoleaTeamsConfig;
import com.mivivio.soleaapi.config.SoleaTpaConfig;
import com.mivivio.soleaapi.config.SoleaWarpsConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Static-only holder: touching any field runs the static initialisers of every module config class
 * it aliases.
 */
public final class Config {
    /**
     * Nothing is defined on this builder before build() runs below, so CLIENT_SPEC declares no
     * entries.
     */
    private static final ModConfigSpec.Builder CLIENT_BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec CLIENT_SPEC = CLIENT_BUILDER.build();

    // Alias legacy: punta alla SPEC delle homes
    @Deprecated
    public static final ModConfigSpec SERVER_SPEC = SoleaHomesConfig.SPEC;

    // Homes
    public static final ModConfigSpec.IntValue HOMES_DEFAULT_LIMIT = SoleaHomesConfig.DEFAULT_LIMIT;
    public static final ModConfigSpec.IntValue HOMES_COOLDOWN_SECONDS = SoleaHomesConfig.COOLDOWN_SECONDS;

    // Warps
    public static final ModConfigSpec.IntValue WARPS_COOLDOWN_SECONDS = SoleaWarpsConfig.COOLDOWN_SECONDS;

    // TPA
    public static final ModConfigSpec.IntValue TPA_COOLDOWN_SECONDS = SoleaTpaConfig.COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue TPA_EXPIRATION_SECONDS = SoleaTpaConfig.EXPIRATION_SECONDS;

    // Spawn/RTP
    public static final ModConfigSpec.IntValue SPAWN_COOLDOWN_SECONDS = SoleaSpawnRtpConfig.SPAWN_COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue RTP_MIN_RANGE = SoleaSpawnRtpConfig.RTP_MIN_RANGE;
    public static final ModConfigSpec.IntValue RTP_MAX_RANGE = SoleaSpawnRtpConfig.RTP_MAX_RANGE;
    public static final ModConfigSpec.IntValue RTP_COOLDOWN_SECONDS = SoleaSpawnRtpConfig.RTP_COOLDOWN_SECONDS;
    /**
     * Measured in minutes, unlike the second-based cooldowns beside it, going by the names of this
     * field and its source.
     */
    public static final ModConfigSpec.IntValue RTP_TIME_BETWEEN_USES_MINUTES = SoleaSpawnRtpConfig.RTP_TIME_BETWEEN_USES_MINUTES;

    // Combat
    public static final ModConfigSpec.IntValue COMBAT_COOLDOWN_SECONDS = SoleaCombatConfig.COOLDOWN_SECONDS;
    /**
     * A BooleanValue, the only non-integer setting exposed here.
     */
    public static final ModConfigSpec.BooleanValue COMBAT_DISABLE_TOOLS = SoleaCombatConfig.DISABLE_TOOLS;

    // Teams: home del team
    public static final ModConfigSpec.IntValue TEAMS_DEFAULT_HOME_LIMIT = SoleaTeamsConfig.DEFAULT_HOME_LIMIT;

    // Team claim progression
    public static final ModConfigSpec.IntValue TEAM_CLAIM_XP_BASE = SoleaTeamClaimConfig.XP_BASE;
    public static final ModConfigSpec.IntValue TEAM_CLAIM_XP_INCREMENT = SoleaTeamClaimConfig.XP_INCREMENT;

    // Claim map
    public static final ModConfigSpec.IntValue TEAM_CLAIM_MAP_RADIUS = SoleaTeamClaimConfig.MAP_RADIUS;
    public static final ModConfigSpec.IntValue TEAM_CLAIM_MAP_AUTO_RADIUS = SoleaTeamClaimConfig.MAP_AUTO_RADIUS;

    // NPC
    public static final ModConfigSpec.IntValue NPC_MAX_PER_WORLD = SoleaNpcConfig.MAX_PER_WORLD;
    public static final ModConfigSpec.IntValue NPC_MAX_TRADES = SoleaNpcConfig.MAX_TRADES;

    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private Config() {}
}
