/*
 * Reads and writes two spawn toggles, stored as runtime booleans in SoleaSavedData under fixed
 * keys. Force-world-spawn defaults to on, so SpawnManager copies the stored spawn onto the world
 * unless this is switched off. Only-respawn-spawn defaults to off, so a valid bed still takes
 * priority on respawn.
 */
package com.mivivio.soleaapi.spawn;

import com.mivivio.soleaapi.data.SoleaSavedData;

public final class SpawnSettings {

    public static final String RT_FORCE_WORLD_SPAWN = "spawnForceWorldSpawn";
    public static final String RT_ONLY_RESPAWN_SPAWN = "spawnOnlyRespawnSpawn";

    private static final boolean DEFAULT_FORCE_WORLD_SPAWN = true;
    private static final boolean DEFAULT_ONLY_RESPAWN_SPAWN = false;

    private SpawnSettings() {}

    public static boolean isForceWorldSpawn(SoleaSavedData data) {
        return data.runtimeBoolean(RT_FORCE_WORLD_SPAWN, DEFAULT_FORCE_WORLD_SPAWN);
    }

    public static void setForceWorldSpawn(SoleaSavedData data, boolean value) {
        data.putRuntimeBoolean(RT_FORCE_WORLD_SPAWN, value);
    }

    public static boolean isOnlyRespawnSpawn(SoleaSavedData data) {
        return data.runtimeBoolean(RT_ONLY_RESPAWN_SPAWN, DEFAULT_ONLY_RESPAWN_SPAWN);
    }

    public static void setOnlyRespawnSpawn(SoleaSavedData data, boolean value) {
        data.putRuntimeBoolean(RT_ONLY_RESPAWN_SPAWN, value);
    }
}
