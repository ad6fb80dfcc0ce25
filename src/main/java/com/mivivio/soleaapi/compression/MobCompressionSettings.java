/*
 * Reads the compression stack limit from the world's saved runtime settings under RT_NUMBER,
 * passing DEFAULT_NUMBER alongside the key.
 */
package com.mivivio.soleaapi.compression;

import com.mivivio.soleaapi.data.SoleaSavedData;

import net.minecraft.server.MinecraftServer;

public final class MobCompressionSettings {

	public static final String RT_NUMBER = "mobsCompressionNumber";
	public static final int DEFAULT_NUMBER = 4;

	private MobCompressionSettings() {
	}

	public static int number(MinecraftServer server) {
		// Clamped to 2..999 whatever is stored, so a host always holds at least two.
		return Math.clamp(SoleaSavedData.get(server).runtimeInt(RT_NUMBER, DEFAULT_NUMBER), 2, 999);
	}
}
