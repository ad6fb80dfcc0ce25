/*
 * Reads and writes a player's compressed NBT .dat file in the world's playerdata directory, and
 * moves item lists between that NBT and chest containers. read and write only act when the file
 * already exists, so write never creates a file. The inventory methods translate slots through
 * InvseeSlots, which lays the main inventory, armor and offhand out on a 54-slot chest. The ender
 * chest methods use slot numbers directly. The expected sequence is to read the root tag, load it
 * into a container, let it be edited, save back into the same tag, and then write.
 */
package com.mivivio.soleaapi.player;

import com.mivivio.soleaapi.SoleaApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;

/** Lecture/écriture NBT des données joueur hors-ligne. */
public final class OfflinePlayerStorage {

	private OfflinePlayerStorage() {
	}

	/**
	 * The file is named after the UUID. A missing or non-regular file yields empty, which makes
	 * read and write give up rather than create data for an unknown player.
	 */
	public static Optional<Path> playerDataFile(MinecraftServer server, UUID playerId) {
		Path path = server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(playerId + ".dat");
		return Files.isRegularFile(path) ? Optional.of(path) : Optional.empty();
	}

	public static Optional<CompoundTag> read(MinecraftServer server, UUID playerId) {
		Optional<Path> path = playerDataFile(server, playerId);
		if (path.isEmpty()) {
			return Optional.empty();
		}
		try {
			// unlimitedHeap places no size limit on the read. An IOException is logged and returns
			// empty, so a caller cannot tell an unreadable file from a missing one.
			return Optional.of(NbtIo.readCompressed(path.get(), NbtAccounter.unlimitedHeap()));
		} catch (IOException e) {
			SoleaApi.LOGGER.warn("Failed to read playerdata for {}: {}", playerId, e.getMessage());
			return Optional.empty();
		}
	}

	/**
	 * The whole file is replaced by root. The result is false when the file is missing or the
	 * write throws.
	 */
	public static boolean write(MinecraftServer server, UUID playerId, CompoundTag root) {
		Optional<Path> path = playerDataFile(server, playerId);
		if (path.isEmpty()) {
			return false;
		}
		try {
			NbtIo.writeCompressed(root, path.get());
			return true;
		} catch (IOException e) {
			SoleaApi.LOGGER.warn("Failed to write playerdata for {}: {}", playerId, e.getMessage());
			return false;
		}
	}

	/**
	 * Entries whose slot has no GUI mapping, or maps past the container size, are skipped, and so
	 * are stacks that fail to parse. The container is not cleared first.
	 */
	public static void loadInventory(HolderLookup.Provider provider, CompoundTag playerTag, Container container) {
		ListTag list = playerTag.getList("Inventory", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag itemTag = list.getCompound(i);
			// The slot is read as a signed byte, which is how the offhand value -106 survives the
			// round trip.
			int playerSlot = itemTag.getByte("Slot");
			int guiSlot = InvseeSlots.guiFromPlayer(playerSlot);
			if (guiSlot < 0 || guiSlot >= container.getContainerSize()) {
				continue;
			}
			ItemStack.parse(provider, itemTag).ifPresent(stack -> container.setItem(guiSlot, stack));
		}
	}

	/**
	 * The Inventory list is rebuilt in two passes. First it keeps every entry whose slot has no
	 * GUI mapping, then it adds each non-empty mapped GUI slot. An emptied GUI slot therefore
	 * drops that item from the file.
	 */
	public static void saveInventory(HolderLookup.Provider provider, CompoundTag playerTag, Container container) {
		ListTag kept = new ListTag();
		ListTag existing = playerTag.getList("Inventory", Tag.TAG_COMPOUND);
		for (int i = 0; i < existing.size(); i++) {
			CompoundTag itemTag = existing.getCompound(i);
			int playerSlot = itemTag.getByte("Slot");
			if (InvseeSlots.guiFromPlayer(playerSlot) < 0) {
				kept.add(itemTag.copy());
			}
		}
		for (int guiSlot = 0; guiSlot < container.getContainerSize(); guiSlot++) {
			int playerSlot = InvseeSlots.playerFromGui(guiSlot);
			if (playerSlot == -1) {
				continue;
			}
			ItemStack stack = container.getItem(guiSlot);
			if (stack.isEmpty()) {
				continue;
			}
			// Every mapped player slot (0..35, 100..103, -106) fits in a signed byte.
			CompoundTag itemTag = (CompoundTag) stack.save(provider);
			itemTag.putByte("Slot", (byte) playerSlot);
			kept.add(itemTag);
		}
		playerTag.put("Inventory", kept);
	}

	/**
	 * Ender chest slots map one to one, and any slot outside the container is ignored.
	 */
	public static void loadEnderChest(HolderLookup.Provider provider, CompoundTag playerTag, Container container) {
		ListTag list = playerTag.getList("EnderItems", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag itemTag = list.getCompound(i);
			int slot = itemTag.getByte("Slot");
			if (slot < 0 || slot >= container.getContainerSize()) {
				continue;
			}
			ItemStack.parse(provider, itemTag).ifPresent(stack -> container.setItem(slot, stack));
		}
	}

	/**
	 * The whole EnderItems list is replaced, and only non-empty slots are written.
	 */
	public static void saveEnderChest(HolderLookup.Provider provider, CompoundTag playerTag, Container container) {
		ListTag list = new ListTag();
		for (int slot = 0; slot < container.getContainerSize(); slot++) {
			ItemStack stack = container.getItem(slot);
			if (stack.isEmpty()) {
				continue;
			}
			CompoundTag itemTag = (CompoundTag) stack.save(provider);
			itemTag.putByte("Slot", (byte) slot);
			list.add(itemTag);
		}
		playerTag.put("EnderItems", list);
	}

	/** Mapping GUI coffre 54 slots ↔ slots joueur (inv principal + hotbar + armure + offhand -106). */
	public static final class InvseeSlots {
		private InvseeSlots() {
		}

		/**
		 * Player slots 0..35 keep their index; 100..103 go to 48..45 in reverse (103 to 45), and
		 * the offhand (-106) goes to 49. Anything else gives -1.
		 */
		public static int guiFromPlayer(int playerSlot) {
			return switch (playerSlot) {
				case -106 -> 49;
				case 100 -> 48;
				case 101 -> 47;
				case 102 -> 46;
				case 103 -> 45;
				default -> playerSlot >= 0 && playerSlot < 36 ? playerSlot : -1;
			};
		}

		/**
		 * This is the inverse of guiFromPlayer, so for example GUI 46 gives 102 and 102 gives back
		 * 46. GUI slots 36..44 and 50..53 return -1, and saveInventory never writes them.
		 */
		public static int playerFromGui(int guiSlot) {
			return switch (guiSlot) {
				case 49 -> -106;
				case 48 -> 100;
				case 47 -> 101;
				case 46 -> 102;
				case 45 -> 103;
				default -> guiSlot >= 0 && guiSlot < 36 ? guiSlot : -1;
			};
		}
	}
}
