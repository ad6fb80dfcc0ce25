/*
 * Holds one warning record and converts it to and from an NBT compound: save writes four keys that
 * load reads back by the same names, so renaming a key in one method breaks the other.
 */
package com.mivivio.soleaapi.data;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public record WarnData(UUID issuer, String issuerName, String reason, long timeMillis) {
	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		tag.putUUID("issuer", issuer);
		tag.putString("issuerName", issuerName);
		tag.putString("reason", reason);
		tag.putLong("time", timeMillis);
		return tag;
	}

	public static WarnData load(CompoundTag tag) {
		return new WarnData(
				tag.getUUID("issuer"),
				tag.getString("issuerName"),
				tag.getString("reason"),
				tag.getLong("time")
		);
	}
}
