/*
 * Holds the custom tablist's on/off flag and its header and footer lines as world saved data. The
 * data lives only in the overworld's data storage, so every dimension shares one copy. get() loads
 * it through factory(): a new instance takes the config defaults, while load() builds one and lets
 * read() replace its fields from the NBT that save() wrote. Callers edit the returned header and
 * footer lists in place and must call setDirty() themselves; only setCustomEnabled marks the data
 * dirty on its own.
 */
package com.mivivio.soleaapi.tablist.data;

import com.mivivio.soleaapi.config.SoleaTablistConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration persistante du tablist custom : on/off, en-têtes et
 * pieds de page. Géré via le menu {@link com.mivivio.soleaapi.tablist.menu.TablistEditMenu}.
 */
public final class TablistSavedData extends SavedData {

	/**
	 * Name under which the data storage keeps this data; with a changed value the data starts from
	 * defaults and ignores what was saved under the old name.
	 */
	public static final String FILE_ID = "solea_tablist";

	private boolean customEnabled;
	private final List<String> headerLines = new ArrayList<>();
	private final List<String> footerLines = new ArrayList<>();

	/**
	 * A new instance starts with the tablist config's state and its default header and footer line.
	 * load() also starts here, but read overwrites the state and readLines clears each list first,
	 * so a list saved empty stays empty.
	 */
	public TablistSavedData() {
		customEnabled = SoleaTablistConfig.ENABLED_BY_DEFAULT.get();
		headerLines.add(SoleaTablistConfig.DEFAULT_HEADER.get());
		footerLines.add(SoleaTablistConfig.DEFAULT_FOOTER.get());
	}

	/**
	 * No data fix type is passed (null), so stored data is read as it is.
	 */
	public static SavedData.Factory<TablistSavedData> factory() {
		return new SavedData.Factory<>(TablistSavedData::new,
			TablistSavedData::load, null);
	}

	public static TablistSavedData get(ServerLevel level) {
		// Any dimension resolves to the overworld, so a call from the Nether or the End returns
		// the same instance as a call from the overworld.
		ServerLevel overworld = level.dimension() == Level.OVERWORLD
			? level : level.getServer().overworld();
		// computeIfAbsent loads the stored data if present, else creates a new instance through
		// the constructor.
		return overworld.getDataStorage().computeIfAbsent(factory(), FILE_ID);
	}

	public static TablistSavedData get(MinecraftServer server) {
		return get(server.overworld());
	}

	public static TablistSavedData load(CompoundTag root, HolderLookup.Provider provider) {
		TablistSavedData data = new TablistSavedData();
		data.read(root);
		return data;
	}

	private void read(CompoundTag root) {
		// getBoolean yields false for a missing key, so data without an "enabled" entry loads as
		// disabled, not as the config default.
		this.customEnabled = root.getBoolean("enabled");
		readLines(root, "header", headerLines);
		readLines(root, "footer", footerLines);
	}

	private static void readLines(CompoundTag root, String key, List<String> target) {
		target.clear();
		// After the clear above, a missing or non-list entry leaves this list empty rather than
		// holding the default line.
		if (!root.contains(key, Tag.TAG_LIST)) return;
		ListTag list = root.getList(key, Tag.TAG_STRING);
		for (int i = 0; i < list.size(); i++) target.add(list.getString(i));
	}

	@Override
	public @NotNull CompoundTag save(@NotNull CompoundTag root, HolderLookup.@NotNull Provider provider) {
		root.putBoolean("enabled", customEnabled);
		root.put("header", writeLines(headerLines));
		root.put("footer", writeLines(footerLines));
		return root;
	}

	private static ListTag writeLines(List<String> lines) {
		ListTag list = new ListTag();
		for (String line : lines) list.add(StringTag.valueOf(line));
		return list;
	}

	public boolean isCustomEnabled() { return customEnabled; }

	public void setCustomEnabled(boolean customEnabled) {
		this.customEnabled = customEnabled;
		setDirty();
	}

	/**
	 * Returns the live list, not a copy; a caller's changes are saved only once it calls
	 * setDirty().
	 */
	public List<String> getHeaderLines() { return headerLines; }

	public List<String> getFooterLines() { return footerLines; }
}
