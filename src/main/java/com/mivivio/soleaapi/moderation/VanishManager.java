/*
 * Hides players from others while keeping them in the game, using an in-memory set of vanished
 * UUIDs and direct packets. enable adds the player, makes them invisible and invulnerable, removes
 * them from the tab list and entity view of each viewer below permission level 4, blanks their
 * armor and hands for viewers at level 4, and announces a vanilla-looking leave; disable reverses
 * these steps and announces a join. The set is not saved and onDisconnect drops the entry, so
 * vanish ends with the session; restore re-applies the hiding for a player still in the set
 * without any chat message.
 */
package com.mivivio.soleaapi.moderation;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEquipmentPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class VanishManager {
    private static final Set<UUID> vanished = new HashSet<>();

    private VanishManager() {}

    public static boolean isVanished(ServerPlayer player) {
        return vanished.contains(player.getUUID());
    }

    /** Voit les joueurs vanished (opérateurs niveau 4+). */
    public static boolean canSeeVanished(ServerPlayer viewer) {
        // Permission level 4 is checked on the viewer's own command source, so it follows their
        // operator level.
        return viewer.createCommandSourceStack().hasPermission(4);
    }

    public static boolean shouldHideFrom(ServerPlayer viewer, ServerPlayer target) {
        // A player is never hidden from themselves, and players outside the set are hidden from no
        // one.
        if (viewer == target) {
            return false;
        }
        if (!isVanished(target)) {
            return false;
        }
        return !canSeeVanished(viewer);
    }

    public static boolean toggle(ServerPlayer player) {
        if (isVanished(player)) {
            disable(player);
            return false;
        }
        enable(player);
        return true;
    }

    public static void enable(ServerPlayer player) {
        // Already vanished players return early, so a repeated enable sends no second leave
        // message.
        if (isVanished(player)) {
            return;
        }
        vanished.add(player.getUUID());
        // The UUID must be in the set before applyState, since the invulnerability check reads it.
        applyState(player);
        hideFromAll(player);
        // hideFromAll also sends blank equipment to each level 4 viewer, the player included when
        // at level 4, so the player's real equipment is resent to their own client right after.
        restoreEquipmentForSelf(player);
        syncHiddenEquipmentToOthers(player);
        broadcastFakeLeave(player);
    }

    public static void disable(ServerPlayer player) {
        if (!isVanished(player)) {
            return;
        }
        vanished.remove(player.getUUID());
        // Removing the UUID first lets clearState drop invulnerability unless god mode is still
        // on.
        clearState(player);
        // Sends the real armor and hands back to the player and to the level 4 viewers, the ones
        // that had blank slots.
        restoreEquipment(player);
        showToAll(player);
        broadcastFakeJoin(player);
    }

    /** Réapplique le mode vanish d'un joueur déjà vanished. */
    public static void restore(ServerPlayer player) {
        if (!isVanished(player)) {
            return;
        }
        applyState(player);
        hideFromAll(player);
        restoreEquipmentForSelf(player);
        syncHiddenEquipmentToOthers(player);
    }

    /** Masque le joueur aux autres (tablist et entité) ; ceux qui le voient reçoivent son équipement masqué. */
    public static void hideFromAll(ServerPlayer vanishedPlayer) {
        MinecraftServer server = vanishedPlayer.getServer();
        if (server == null) {
            return;
        }
        for (ServerPlayer viewer : server.getPlayerList().getPlayers()) {
            // hideFrom sends nothing to viewers allowed to see vanished players; those get blank
            // equipment instead.
            hideFrom(vanishedPlayer, viewer);
            if (canSeeVanished(viewer)) {
                syncHiddenEquipmentForViewer(vanishedPlayer, viewer);
            }
        }
    }

    public static void hideFrom(ServerPlayer vanishedPlayer, ServerPlayer viewer) {
        if (!shouldHideFrom(viewer, vanishedPlayer)) {
            return;
        }
        // One packet drops the tab list entry, the other removes the entity from the viewer's
        // client.
        viewer.connection.send(new ClientboundPlayerInfoRemovePacket(List.of(vanishedPlayer.getUUID())));
        viewer.connection.send(new ClientboundRemoveEntitiesPacket(vanishedPlayer.getId()));
    }

    /** Réaffiche le joueur à tous (fin de vanish). */
    public static void showToAll(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        PlayerList list = server.getPlayerList();

        // One initializing info packet is built and sent to each other viewer; by now the player
        // is out of the set, so shouldHideFrom lets every viewer through.
        ClientboundPlayerInfoUpdatePacket tabPacket = ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(player));
        for (ServerPlayer viewer : list.getPlayers()) {
            if (viewer == player || shouldHideFrom(viewer, player)) {
                continue;
            }
            viewer.connection.send(tabPacket);
        }

        // Afterwards the player's active effects are resent and the chunk source updates the
        // player's tracking.
        list.sendActivePlayerEffects(player);
        player.serverLevel().getChunkSource().move(player);
    }

    /** Resynchronise l'équipement masqué (armure, mains). */
    public static void syncHiddenEquipment(ServerPlayer vanished) {
        // The player's own client gets the real equipment and level 4 viewers get blank slots.
        restoreEquipmentForSelf(vanished);
        syncHiddenEquipmentToOthers(vanished);
    }

    public static void syncHiddenEquipmentToOthers(ServerPlayer vanished) {
        // Does nothing for players not in the set.
        if (!isVanished(vanished)) {
            return;
        }
        MinecraftServer server = vanished.getServer();
        if (server == null) {
            return;
        }
        for (ServerPlayer viewer : server.getPlayerList().getPlayers()) {
            if (viewer != vanished && canSeeVanished(viewer)) {
                syncHiddenEquipmentForViewer(vanished, viewer);
            }
        }
    }

    private static void restoreEquipmentForSelf(ServerPlayer player) {
        // Sent whether or not the player is vanished.
        player.connection.send(new ClientboundSetEquipmentPacket(
                player.getId(),
                realEquipmentSlots(player)
        ));
    }

    /**
     * Viewers allowed to see vanished players get empty stacks for the armor and hand slots, so
     * the vanished player appears without equipment.
     */
    private static void syncHiddenEquipmentForViewer(ServerPlayer vanished, ServerPlayer viewer) {
        viewer.connection.send(new ClientboundSetEquipmentPacket(
                vanished.getId(),
                hiddenEquipmentSlots()
        ));
    }

    private static void restoreEquipment(ServerPlayer player) {
        restoreEquipmentForSelf(player);
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        for (ServerPlayer viewer : server.getPlayerList().getPlayers()) {
            // Only level 4 viewers received blank slots, so only they need the real equipment
            // back.
            if (viewer != player && canSeeVanished(viewer)) {
                viewer.connection.send(new ClientboundSetEquipmentPacket(
                        player.getId(),
                        realEquipmentSlots(player)
                ));
            }
        }
    }

    private static List<Pair<EquipmentSlot, ItemStack>> hiddenEquipmentSlots() {
        List<Pair<EquipmentSlot, ItemStack>> slots = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (isVanishEquipmentSlot(slot)) {
                // EMPTY for each slot chosen by isVanishEquipmentSlot: the armor slots and both
                // hands.
                slots.add(Pair.of(slot, ItemStack.EMPTY));
            }
        }
        return slots;
    }

    private static List<Pair<EquipmentSlot, ItemStack>> realEquipmentSlots(ServerPlayer player) {
        List<Pair<EquipmentSlot, ItemStack>> slots = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (isVanishEquipmentSlot(slot)) {
                // Each stack is copied so the packet does not share the live item.
                slots.add(Pair.of(slot, player.getItemBySlot(slot).copy()));
            }
        }
        return slots;
    }

    private static boolean isVanishEquipmentSlot(EquipmentSlot slot) {
        return slot.isArmor() || slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND;
    }

    private static void applyState(ServerPlayer player) {
        player.setInvisible(true);
        GodManager.refreshInvulnerable(player);
        // Besides the invisible flag, an endless invisibility effect (duration -1) with no
        // particles and no icon is added.
        player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, -1, 0, false, false, false));
    }

    private static void clearState(ServerPlayer player) {
        player.setInvisible(false);
        GodManager.refreshInvulnerable(player);
        // Removes any invisibility effect, including one the player had before vanishing.
        player.removeEffect(MobEffects.INVISIBILITY);
    }

    public static List<String> listVanishedNames(MinecraftServer server) {
        List<String> names = new ArrayList<>();
        // Only online players are listed, since the names come from the player list.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (isVanished(p)) {
                names.add(p.getGameProfile().getName());
            }
        }
        return names;
    }

    private static Component vanillaPlayerName(ServerPlayer player) {
        return Component.literal(player.getGameProfile().getName()).withStyle(ChatFormatting.YELLOW);
    }

    private static Component vanillaLeaveMessage(ServerPlayer player) {
        // Uses the vanilla translation key so each client shows the message in its own language.
        return Component.translatable("multiplayer.player.left", vanillaPlayerName(player));
    }

    private static Component vanillaJoinMessage(ServerPlayer player) {
        return Component.translatable("multiplayer.player.joined", vanillaPlayerName(player));
    }

    /** Message de déconnexion vanilla envoyé aux autres joueurs (hors joueur vanished). */
    private static void broadcastFakeLeave(ServerPlayer player) {
        broadcastToOthers(player, vanillaLeaveMessage(player));
    }

    private static void broadcastFakeJoin(ServerPlayer player) {
        broadcastToOthers(player, vanillaJoinMessage(player));
    }

    private static void broadcastToOthers(ServerPlayer subject, Component message) {
        MinecraftServer server = subject.getServer();
        if (server == null) {
            return;
        }
        for (ServerPlayer viewer : server.getPlayerList().getPlayers()) {
            // Every other player gets the message, including those allowed to see vanished
            // players.
            if (viewer != subject) {
                viewer.sendSystemMessage(message);
            }
        }
    }

    /**
     * The removal result decides whether the endless effect is taken off, so only a player who was
     * vanished loses it.
     */
    public static void onDisconnect(ServerPlayer player) {
        // The endless invisibility effect is saved with the player, so it ends with the session too.
        if (vanished.remove(player.getUUID())) player.removeEffect(MobEffects.INVISIBILITY);
    }

    public static int count() {
        // Entries leave on disconnect, so this counts vanished players of the current sessions.
        return vanished.size();
    }
}
