/*
 * Team ranks, with lowercase ids for storage and input. fromString trims and lowercases its input,
 * accepts "leader" as OWNER, and falls back to MEMBER for null, blank or unknown text. isValid
 * accepts the same words, so it can tell a real MEMBER from that fallback.
 */
package com.mivivio.soleaapi.team;

import org.jetbrains.annotations.Nullable;

public enum TeamRank {
	OWNER("owner"),
	MANAGER("manager"),
	MEMBER("member"),
	VISITOR("visitor");

	private final String id;

	TeamRank(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}

	public static TeamRank fromString(@Nullable String raw) {
		if (raw == null || raw.isBlank()) {
			return MEMBER;
		}
		String s = raw.trim().toLowerCase();
		if ("leader".equals(s)) {
			return OWNER;
		}
		for (TeamRank r : values()) {
			if (r.id.equals(s)) {
				return r;
			}
		}
		return MEMBER;
	}

	public static boolean isValid(String raw) {
		if (raw == null || raw.isBlank()) {
			return false;
		}
		String s = raw.trim().toLowerCase();
		if ("leader".equals(s)) {
			return true;
		}
		for (TeamRank r : values()) {
			if (r.id.equals(s)) {
				return true;
			}
		}
		return false;
	}
}
