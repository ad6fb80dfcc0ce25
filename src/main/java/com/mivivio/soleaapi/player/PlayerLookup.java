/*
 * Resolves player names typed into commands to a UUID and name, and supplies tab-completion names.
 * A lookup tries the online player list first, then the server's profile cache, then the mod's
 * known-player store. Online and profile-cache hits are written back with rememberPlayer, and
 * indexUserCache bulk-imports usercache.json, so later lookups can find offline players.
 * ResolvedTarget carries the result along with the live player when there is one, and
 * requireOnline turns an offline target into a command error.
 */
package com.mivivio.soleaapi.player;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mivivio.soleaapi.SoleaApi;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.data.KnownPlayerRecord;
import com.mivivio.soleaapi.data.SoleaSavedData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;

import org.jetbrains.annotations.Nullable;

public final class PlayerLookup {

	/**
	 * online is null whenever the name was resolved from the profile cache or the known-player
	 * store.
	 */
	public record ResolvedTarget(
			UUID uuid,
			String name,
			@Nullable ServerPlayer online
	) {

		public boolean isOnline() {
			return online != null;
		}

		/**
		 * A live player's scoreboard name is preferred over the stored name.
		 */
		public String displayName() {
			return online != null ? online.getScoreboardName() : name;
		}

		@Nullable
		public ServerPlayer online() {
			return online;
		}

	}

	private PlayerLookup() {
	}

	/**
	 * Names from online players and from the store are merged. distinct is case-sensitive, so
	 * "Steve" and "steve" both appear, and they are then sorted ignoring case. Stored blank or
	 * null names are skipped.
	 */
	public static final SuggestionProvider<CommandSourceStack> SUGGESTIONS = (ctx, builder) -> {
		MinecraftServer server = ctx.getSource().getServer();
		List<String> names = new ArrayList<>();
		for (ServerPlayer online : server.getPlayerList().getPlayers()) {
			names.add(online.getGameProfile().getName());
		}
		for (KnownPlayerRecord record : SoleaSavedData.get(server).getKnownPlayers().values()) {
			if (record.name != null && !record.name.isBlank()) {
				names.add(record.name);
			}
		}
		return SharedSuggestionProvider.suggest(
				names.stream().distinct().sorted(String.CASE_INSENSITIVE_ORDER).toList(),
				builder);
	};

	public static void remember(ServerPlayer player) {
		SoleaSavedData.get(player.getServer()).rememberPlayer(player.getUUID(), player.getGameProfile().getName());
	}

	/** Importe usercache.json dans le cache Solea. */
	public static void indexUserCache(MinecraftServer server) {
		// The file is looked up in the server directory, and if it is absent the method does
		// nothing.
		Path file = server.getServerDirectory().resolve("usercache.json");
		if (!Files.isRegularFile(file)) {
			return;
		}
		try {
			JsonArray array = JsonParser.parseString(Files.readString(file)).getAsJsonArray();
			for (JsonElement element : array) {
				if (!element.isJsonObject()) {
					continue;
				}
				JsonObject entry = element.getAsJsonObject();
				if (!entry.has("uuid") || !entry.has("name")) {
					continue;
				}
				// A malformed UUID or value throws into the outer catch, which stops the import.
				// Entries remembered before the failure stay stored.
				UUID id = UUID.fromString(entry.get("uuid").getAsString());
				String name = entry.get("name").getAsString();
				SoleaSavedData.get(server).rememberPlayer(id, name);
			}
		} catch (Exception e) {
			SoleaApi.LOGGER.warn("Could not index usercache.json: {}", e.getMessage());
		}
	}

	/**
	 * The name is trimmed first, and an empty name is an invalid_name error. The sources are tried
	 * in order, and the first hit wins.
	 */
	public static ResolvedTarget resolve(CommandSourceStack src, String rawName) throws CommandSyntaxException {
		String name = rawName.trim();
		if (name.isEmpty()) {
			throw PrefixUtil.commandError(src, "solea.player.invalid_name");
		}

		MinecraftServer server = src.getServer();
		ServerPlayer online = server.getPlayerList().getPlayerByName(name);
		if (online != null) {
			remember(online);
			return new ResolvedTarget(online.getUUID(), online.getGameProfile().getName(), online);
		}

		GameProfileCache cache = server.getProfileCache();
		if (cache != null) {
			Optional<GameProfile> cached = cache.get(name);
			// A cached profile without an id falls through to the known-player store.
			if (cached.isPresent() && cached.get().getId() != null) {
				GameProfile profile = cached.get();
				SoleaSavedData.get(server).rememberPlayer(profile.getId(), profile.getName());
				return new ResolvedTarget(profile.getId(), profile.getName(), null);
			}
		}

		// This last source is already the store, so nothing is remembered again. A miss here
		// reports the name as unknown.
		KnownPlayerRecord known = SoleaSavedData.get(server).findKnownPlayerByName(name);
		if (known != null) {
			return new ResolvedTarget(known.id, known.name, null);
		}

		throw PrefixUtil.commandError(src, "solea.player.unknown", name);
	}

	public static ServerPlayer requireOnline(CommandSourceStack src, ResolvedTarget target) throws CommandSyntaxException {
		if (target.online() != null) {
			return target.online();
		}
		throw PrefixUtil.commandError(src, "solea.player.requires_online", target.displayName());
	}

	/**
	 * Players are sorted by lastSeenMs, newest first, so 500 comes before 200. Ties are ordered by
	 * lower-cased name.
	 */
	public static List<KnownPlayerRecord> sortedKnown(MinecraftServer server) {
		return SoleaSavedData.get(server).getKnownPlayers().values().stream()
				.sorted(Comparator.comparingLong((KnownPlayerRecord r) -> r.lastSeenMs).reversed()
						.thenComparing((KnownPlayerRecord r) -> r.name.toLowerCase(Locale.ROOT)))
				.toList();
	}
}
