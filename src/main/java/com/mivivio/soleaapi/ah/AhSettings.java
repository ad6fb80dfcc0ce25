/*
 * Resolves auction listing expiry from a runtime integer under RT_EXPIRE_MINUTES in SoleaSavedData
 * or from SoleaAhConfig, then turns it into milliseconds and display labels. Storing EXPIRE_OFF
 * switches expiry off, and clearRuntimeOverride removes the key so the config value applies again.
 */
package com.mivivio.soleaapi.ah;

import com.mivivio.soleaapi.ah.data.AhListing;
import com.mivivio.soleaapi.config.SoleaAhConfig;
import com.mivivio.soleaapi.data.SoleaSavedData;

import java.util.concurrent.TimeUnit;

import net.minecraft.server.MinecraftServer;

/**
 * Paramètres runtime de l'HDV.
 * Priorité : valeur runtime > SoleaAhConfig.
 */
public final class AhSettings {
    public static final String RT_EXPIRE_MINUTES = "ahExpireMinutes";
    /**
     * Any negative stored value counts as off, not only this one.
     */
    public static final int EXPIRE_OFF = -1;

    private AhSettings() {
    }

    /**
     * A stored runtime value of 0 or more enables expiry; with no stored value, the config value
     * must be above 0.
     */
    public static boolean isExpiryEnabled(MinecraftServer server) {
        SoleaSavedData data = SoleaSavedData.get(server);
        if (data.hasRuntimeInt(RT_EXPIRE_MINUTES)) {
            return data.runtimeInt(RT_EXPIRE_MINUTES, EXPIRE_OFF) >= 0;
        }
        return SoleaAhConfig.LISTING_EXPIRE_MINUTES.get() > 0;
    }

    /**
     * Negative runtime values are raised to 0 here.
     */
    public static int getExpireMinutes(MinecraftServer server) {
        SoleaSavedData data = SoleaSavedData.get(server);
        if (data.hasRuntimeInt(RT_EXPIRE_MINUTES)) {
            int value = data.runtimeInt(RT_EXPIRE_MINUTES, EXPIRE_OFF);
            return Math.max(0, value);
        }
        return SoleaAhConfig.LISTING_EXPIRE_MINUTES.get();
    }

    public static void setExpireMinutes(SoleaSavedData data, int minutes) {
        data.putRuntimeInt(RT_EXPIRE_MINUTES, minutes);
    }

    public static void setExpireOff(SoleaSavedData data) {
        data.putRuntimeInt(RT_EXPIRE_MINUTES, EXPIRE_OFF);
    }

    public static void clearRuntimeOverride(SoleaSavedData data) {
        data.removeRuntimeKey(RT_EXPIRE_MINUTES);
    }

    /**
     * When expiry is off, Long.MAX_VALUE keeps the age check in expireOld from ever passing;
     * otherwise for example 90 minutes gives 5,400,000 ms, computed in long because of the 60_000L
     * factor.
     */
    public static long listingExpiryMs(MinecraftServer server) {
        if (!isExpiryEnabled(server)) {
            return Long.MAX_VALUE;
        }
        return getExpireMinutes(server) * 60_000L;
    }

    /**
     * For example a 90-minute expiry on a listing 20 minutes old leaves 70 minutes and shows "1h
     * 10m"; a listing already past expiry shows "0m".
     */
    public static String formatExpireLabel(MinecraftServer server, AhListing listing) {
        if (!isExpiryEnabled(server)) {
            return "∞";
        }
        long remain = listingExpiryMs(server) - (System.currentTimeMillis() - listing.createdAtMs);
        if (remain <= 0L) {
            return "0m";
        }
        long hours = TimeUnit.MILLISECONDS.toHours(remain);
        long mins = TimeUnit.MILLISECONDS.toMinutes(remain) % 60L;
        if (hours > 0L) {
            return hours + "h " + mins + "m";
        }
        return mins + "m";
    }

    /**
     * Gives "off" or the minutes with an m suffix, for example "90m".
     */
    public static String describeCurrent(MinecraftServer server) {
        if (!isExpiryEnabled(server)) {
            return "off";
        }
        return getExpireMinutes(server) + "m";
    }
}
