/*
 * Reads clear-lag options from runtime keys in SoleaSavedData, with each getter supplying its own
 * fallback. The fallbacks are a time of 10 minutes, items on, and passive, monsters and nametag
 * off.
 */
package com.mivivio.soleaapi.clearlag;

import com.mivivio.soleaapi.data.SoleaSavedData;

import net.minecraft.server.MinecraftServer;

public final class ClearLagSettings {
    /**
     * Runtime key names; reset removes exactly these five.
     */
    public static final String RT_TIME_MINUTES = "clearLagTimeMinutes";
    public static final String RT_PASSIVE = "clearLagPassive";
    public static final String RT_MONSTERS = "clearLagMonsters";
    public static final String RT_ITEMS = "clearLagItems";
    public static final String RT_NAMETAG = "clearLagNametag";
    public static final int DEFAULT_TIME_MINUTES = 10;

    private ClearLagSettings() {}

    public static int timeMinutes(MinecraftServer server) {
        return SoleaSavedData.get(server).runtimeInt(RT_TIME_MINUTES, DEFAULT_TIME_MINUTES);
    }

    public static boolean clearPassive(MinecraftServer server) {
        return SoleaSavedData.get(server).runtimeBoolean(RT_PASSIVE, false);
    }

    public static boolean clearMonsters(MinecraftServer server) {
        return SoleaSavedData.get(server).runtimeBoolean(RT_MONSTERS, false);
    }

    public static boolean clearItems(MinecraftServer server) {
        return SoleaSavedData.get(server).runtimeBoolean(RT_ITEMS, true);
    }

    public static boolean clearNametagged(MinecraftServer server) {
        return SoleaSavedData.get(server).runtimeBoolean(RT_NAMETAG, false);
    }

    /**
     * Removes all five keys from the given data, so each getter returns its default argument until
     * that key is written again.
     */
    public static void reset(SoleaSavedData data) {
        data.removeRuntimeKey(RT_TIME_MINUTES);
        data.removeRuntimeKey(RT_PASSIVE);
        data.removeRuntimeKey(RT_MONSTERS);
        data.removeRuntimeKey(RT_ITEMS);
        data.removeRuntimeKey(RT_NAMETAG);
    }
}
