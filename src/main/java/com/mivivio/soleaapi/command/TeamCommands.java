/*
 * Builds the /team command tree and a top-level /map shortcut with Brigadier, and implements each
 * subcommand as a static handler. Most handlers follow the same path: resolve the calling player,
 * check the TEAM game rule, load SoleaSavedData, look up the caller's team id and rank, test a
 * TeamPermissions predicate, change a team CompoundTag or the player-to-team and player-to-rank
 * maps, then call setDirty so the change is saved. Claim handlers also require the TEAM_CLAIM rule
 * and read or write chunk ownership in ClaimsSavedData, keyed by the serialized ChunkKey.
 * Invitations are kept only in the static INVITES map, so invite must come before accept and this
 * class does not save them. After membership, name, colour or prefix changes, TeamScoreboardSync
 * refreshes what players see.
 */
package com.mivivio.soleaapi.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mivivio.soleaapi.claim.ChunkKey;
import com.mivivio.soleaapi.claim.ClaimManager;
import com.mivivio.soleaapi.claim.MapAutoManager;
import com.mivivio.soleaapi.claim.TeamClaimMapRenderer;
import com.mivivio.soleaapi.claim.menu.TeamClaimMenu;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.data.ClaimsSavedData;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.data.WarpData;
import com.mivivio.soleaapi.gamerule.SoleaGameRules;
import com.mivivio.soleaapi.team.TeamPermissions;
import com.mivivio.soleaapi.team.TeamRank;
import com.mivivio.soleaapi.team.TeamScoreboardSync;
import com.mivivio.soleaapi.team.TeamSettings;
import com.mivivio.soleaapi.teleport.TeleportUtil;
import com.mivivio.soleaapi.util.ExperienceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** /team — création, membres, rangs, redéfinition, claim par équipe, warps. */
public final class TeamCommands {

    /**
     * Pending invitations, mapping the invited player's UUID to the inviting team's id. Each
     * player holds at most one: a newer invite replaces the older one. Accept consumes the entry,
     * and disband purges every entry that points at the removed team.
     */
    private static final Map<UUID, String> INVITES = new HashMap<>();

    private TeamCommands() {}

    /**
     * The existing "team" literal is removed first because Brigadier merges a new node into an
     * existing node of the same name. Without the removal, children from an earlier registration
     * would stay attached alongside the new ones.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        unregisterLiteral(d, "team");
        d.register(Commands.literal("team")
                .executes(c -> info(c.getSource()))
                .then(Commands.literal("list").executes(c -> list(c.getSource())))
                .then(Commands.literal("setrank")
                    .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.argument("rank", StringArgumentType.word())
                            .suggests((c, b) -> {
                                // Offers every rank id, owner included, although setrank refuses
                                // owner. The same ranks are not suggested under /team edit rank,
                                // which reaches the same handler.
                                for (TeamRank r : TeamRank.values()) b.suggest(r.id());
                                return b.buildFuture();
                            })
                            .executes(c -> setrank(c.getSource(), EntityArgument.getPlayer(c, "player"),
                                    StringArgumentType.getString(c, "rank"))))))
                .then(Commands.literal("transfer")
                    .then(Commands.argument("player", EntityArgument.player())
                        .executes(c -> transfer(c.getSource(), EntityArgument.getPlayer(c, "player")))))
                .then(Commands.literal("claim").executes(c -> teamClaim(c.getSource())))
                .then(Commands.literal("unclaim").executes(c -> teamUnclaim(c.getSource())))
                .then(Commands.literal("map")
                    .executes(c -> teamMap(c.getSource()))
                    .then(Commands.literal("auto").executes(c -> toggleMapAuto(c.getSource()))))
                .then(Commands.literal("create")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .then(Commands.argument("color", StringArgumentType.word())
                            .suggests(TeamColorSuggestions.COLORS)
                            .executes(c -> create(c.getSource(),
                                    StringArgumentType.getString(c, "name"),
                                    StringArgumentType.getString(c, "color"))))))
                .then(Commands.literal("accept").executes(c -> accept(c.getSource())))
                .then(Commands.literal("edit")
                    .then(Commands.literal("name")
                        .then(Commands.argument("newname", StringArgumentType.word())
                            .executes(c -> editName(c.getSource(), StringArgumentType.getString(c, "newname")))))
                    .then(Commands.literal("description")
                        .then(Commands.argument("desc", StringArgumentType.greedyString())
                            .executes(c -> editDesc(c.getSource(), StringArgumentType.getString(c, "desc")))))
                    .then(Commands.literal("color")
                        .then(Commands.argument("color", StringArgumentType.word())
                            .suggests(TeamColorSuggestions.COLORS)
                            .executes(c -> editColor(c.getSource(), StringArgumentType.getString(c, "color")))))
                    .then(Commands.literal("rank")
                        .then(Commands.argument("player", EntityArgument.player())
                            .then(Commands.argument("rank", StringArgumentType.word())
                                .executes(c -> setrank(c.getSource(), EntityArgument.getPlayer(c, "player"),
                                        StringArgumentType.getString(c, "rank"))))))
                    .then(Commands.literal("claim")
                        .executes(c -> editClaimMenu(c.getSource()))))
                .then(Commands.literal("sethome")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .executes(c -> sethome(c.getSource(), StringArgumentType.getString(c, "name")))))
                .then(Commands.literal("home")
                    .then(Commands.argument("name", StringArgumentType.word())
                        .executes(c -> home(c.getSource(), StringArgumentType.getString(c, "name")))))
                .then(Commands.literal("invite").then(Commands.argument("player", EntityArgument.player())
                        .executes(c -> invite(c.getSource(), EntityArgument.getPlayer(c, "player")))))
                .then(Commands.literal("kick").then(Commands.argument("player", EntityArgument.player())
                        .executes(c -> kick(c.getSource(), EntityArgument.getPlayer(c, "player")))))
                .then(Commands.literal("disband").executes(c -> disband(c.getSource())))
                .then(Commands.literal("pvp").then(Commands.argument("value", BoolArgumentType.bool())
                        .executes(c -> pvp(c.getSource(), BoolArgumentType.getBool(c, "value")))))
                .then(Commands.literal("message").then(Commands.argument("msg", StringArgumentType.greedyString())
                        .executes(c -> message(c.getSource(), StringArgumentType.getString(c, "msg")))))
                .then(Commands.literal("prefix").then(Commands.argument("value", BoolArgumentType.bool())
                        .executes(c -> teamPrefixToggle(c.getSource(), BoolArgumentType.getBool(c, "value"))))));


        // A top-level /map that reuses the teamMap and toggleMapAuto handlers. It is not
        // unregistered first, so it merges with any existing /map node.
        d.register(Commands.literal("map")
                .executes(c -> teamMap(c.getSource()))
                .then(Commands.literal("auto").executes(c -> toggleMapAuto(c.getSource()))));
    }

    /**
     * Brigadier exposes no public removal, so this reads the private children, literals and
     * arguments maps of CommandNode through reflection and removes the name from each map on the
     * root. If any field lookup or access fails, the exception is swallowed and register
     * continues, which then merges into the old node.
     */
    private static void unregisterLiteral(CommandDispatcher<CommandSourceStack> dispatcher, String name) {
        try {
            var root = dispatcher.getRoot();
            var cf = CommandNode.class.getDeclaredField("children");
            var lf = CommandNode.class.getDeclaredField("literals");
            var af = CommandNode.class.getDeclaredField("arguments");
            cf.setAccessible(true); lf.setAccessible(true); af.setAccessible(true);
            ((Map<?, ?>) cf.get(root)).remove(name);
            ((Map<?, ?>) lf.get(root)).remove(name);
            ((Map<?, ?>) af.get(root)).remove(name);
        } catch (ReflectiveOperationException ignored) {}
    }

    /**
     * Throws a CommandSyntaxException when the source is not a player, such as the console, so
     * every handler that calls this is player-only.
     */
    private static ServerPlayer playerOf(CommandSourceStack s) throws CommandSyntaxException {
        return s.getPlayerOrException();
    }

    /**
     * Reads the TEAM rule from the player's current level. Handlers call this before touching
     * saved data, so a disabled system fails without reading or writing anything.
     */
    private static void checkEnabled(ServerPlayer p) throws CommandSyntaxException {
        if (!p.serverLevel().getGameRules().getBoolean(SoleaGameRules.TEAM)) throw PrefixUtil.commandError(p, "solea.team.disabled");
    }

    /**
     * teamId is null for a player with no team. team() returns null for a null id and for an id
     * missing from the teams map, so callers can test a single null.
     */
    private static String teamId(SoleaSavedData data, UUID p) { return data.getPlayerTeams().get(p); }
    private static CompoundTag team(SoleaSavedData data, String id) { return id == null ? null : data.getTeams().get(id); }

    /**
     * Looks up the caller's stored rank id string and converts it through TeamRank.fromString.
     * Every permission check in this class goes through this method.
     */
    private static TeamRank rankOf(SoleaSavedData data, UUID p) { return TeamRank.fromString(data.getPlayerTeamRanks().get(p)); }

    /**
     * The two rules are tested in order so that a server with the team system off reports that
     * first, rather than reporting the missing claim rule.
     */
    private static void checkTeamClaimEnabled(ServerPlayer player) throws CommandSyntaxException {
        if (!player.serverLevel().getGameRules().getBoolean(SoleaGameRules.TEAM)) {
            throw PrefixUtil.commandError(player, "solea.team.claim.need_team_system");
        }
        if (!player.serverLevel().getGameRules().getBoolean(SoleaGameRules.TEAM_CLAIM)) {
            throw PrefixUtil.commandError(player, "solea.team.claim.need_gamerule");
        }
    }

    /**
     * Having no team is not an error here: the player gets an informational message and the
     * command returns 1. A missing rank falls back to the text "member", and an empty description
     * is shown as "-".
     */
    private static int info(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        if (tid == null) { PrefixUtil.send(p, "solea.team.none"); return 1; }
        CompoundTag t = team(data, tid);
        String rank = data.getPlayerTeamRanks().getOrDefault(p.getUUID(), "member");
        String desc = t.getString("description");
        String color = t.getString("color");
        PrefixUtil.send(p, "solea.team.info", t.getString("name"), rank, color,
                desc.isEmpty() ? "-" : desc);
        return 1;
    }

    /**
     * Checks run in this order: caller already in a team, then name length, then colour, so
     * nothing is written unless all three pass. Names must be 2 to 10 characters inclusive: "ab"
     * passes and an 11-character name fails. The id is a random UUID, not the name, so two teams
     * may share a name.
     */
    private static int create(CommandSourceStack src, String name, String colorName) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        if (teamId(data, p.getUUID()) != null) throw PrefixUtil.commandError(src, "solea.team.already");
        if (name.length() < 2 || name.length() > 10) throw PrefixUtil.commandError(src, "solea.team.name_size");
        ChatFormatting color = TeamColorSuggestions.parse(colorName);
        // Validation uses the raw text, not the parsed value. The parsed value is still what gets
        // stored on the next lines.
        if (!colorLooksValid(colorName, color)) throw PrefixUtil.commandError(src, "solea.team.bad_color", colorName);
        String id = UUID.randomUUID().toString();
        CompoundTag t = new CompoundTag();
        t.putString("name", name);
        // The stored colour is the canonical ChatFormatting name. New teams start with an empty
        // description, pvp off, the tab prefix on and an empty homes compound.
        t.putString("color", color.getName());
        t.putString("description", "");
        t.putBoolean("pvp", false);
        t.putBoolean("prefix", true);
        t.put("homes", new CompoundTag());
        data.getTeams().put(id, t);
        data.getPlayerTeams().put(p.getUUID(), id);
        // The creator is recorded as OWNER, the rank that canDisband and canTransfer are checked
        // against elsewhere in this class.
        data.getPlayerTeamRanks().put(p.getUUID(), TeamRank.OWNER.id());
        // Called on the new tag before setDirty, so the claim permission entries are part of the
        // first save of the team.
        ClaimManager.ensureTeamClaimPerms(t);
        data.setDirty();
        TeamScoreboardSync.sync(p);
        return PrefixUtil.ok(src, "solea.team.created", name);
    }

    /**
     * The parsed argument is ignored. The raw text is trimmed, lowercased and has spaces turned
     * into underscores, then compared to the names of ChatFormatting entries whose isColor is
     * true. For example, "Dark Red" becomes "dark_red" and matches, while "bold" fails because it
     * is a format code, not a colour.
     */
    private static boolean colorLooksValid(String raw, ChatFormatting parsed) {
        if (raw == null || raw.isBlank()) return false;
        String key = raw.trim().toLowerCase().replace(' ', '_');
        for (ChatFormatting f : ChatFormatting.values()) {
            if (f.isColor() && f.getName().equalsIgnoreCase(key)) return true;
        }
        return false;
    }

    /**
     * The invite is removed before any check, so a failed accept still uses it up. For example, a
     * player who joined another team in the meantime loses the invite and gets "already".
     */
    private static int accept(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        String tid = INVITES.remove(p.getUUID());
        if (tid == null) throw PrefixUtil.commandError(src, "solea.team.no_invite");
        SoleaSavedData data = SoleaSavedData.get(server);
        if (data.getPlayerTeams().containsKey(p.getUUID())) throw PrefixUtil.commandError(src, "solea.team.already");
        data.getPlayerTeams().put(p.getUUID(), tid);
        // Joining always gives the MEMBER rank, whatever the inviter's rank.
        data.getPlayerTeamRanks().put(p.getUUID(), TeamRank.MEMBER.id());
        data.setDirty();
        TeamScoreboardSync.sync(p);
        return PrefixUtil.ok(src, "solea.team.joined");
    }

    /**
     * Only a rank that passes canManage can invite. The target's current membership is not checked
     * here, because accept rejects players already in a team. Inviting the same player again
     * replaces any earlier pending invite, even one from another team.
     */
    private static int invite(CommandSourceStack src, ServerPlayer target) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        if (tid == null) throw PrefixUtil.commandError(src, "solea.team.none");
        if (!TeamPermissions.canManage(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        INVITES.put(target.getUUID(), tid);
        PrefixUtil.send(target, "solea.team.invited", p.getScoreboardName());
        return PrefixUtil.ok(src, "solea.team.invite_sent", target.getScoreboardName());
    }

    /**
     * A caller with no team fails the same-team test, since tid is null, and gets "not_same"
     * rather than "none". The target comes from an online-player argument, so leaveAll can run on
     * the target directly.
     */
    private static int kick(CommandSourceStack src, ServerPlayer target) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        if (tid == null || !tid.equals(teamId(data, target.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.not_same");
        if (!TeamPermissions.canManage(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        // The owner, even kicking themself, would leave the team with none; ownership moves by transfer.
        if (rankOf(data, target.getUUID()) == TeamRank.OWNER) throw PrefixUtil.commandError(src, "solea.team.use_transfer");
        data.getPlayerTeams().remove(target.getUUID());
        data.getPlayerTeamRanks().remove(target.getUUID());
        data.setDirty();
        // Only the scoreboard membership is cleared here. The team tag itself is untouched.
        TeamScoreboardSync.leaveAll(target);
        return PrefixUtil.ok(src, "solea.team.kicked", target.getScoreboardName());
    }

    /**
     * Only a rank that passes canDisband may do this. The scoreboard team is removed while the
     * team tag still exists, because removeTeam needs that tag. The team tag itself is deleted
     * last.
     */
    private static int disband(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        if (tid == null) throw PrefixUtil.commandError(src, "solea.team.none");
        if (!TeamPermissions.canDisband(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.owner_only");
        CompoundTag team = team(data, tid);
        if (team != null) TeamScoreboardSync.removeTeam(server, team);
        // Détacher tous les membres de l'équipe
        List<UUID> members = new ArrayList<>();
        // Member UUIDs are gathered into a separate list first, so the membership map is not
        // changed while its own entry set is being iterated.
        for (var e : data.getPlayerTeams().entrySet()) {
            if (tid.equals(e.getValue())) members.add(e.getKey());
        }
        for (UUID m : members) {
            data.getPlayerTeams().remove(m);
            data.getPlayerTeamRanks().remove(m);
            ServerPlayer online = server.getPlayerList().getPlayer(m);
            // Offline members only lose their saved entries. Their scoreboard state is not touched
            // here, because there is no ServerPlayer to pass.
            if (online != null) TeamScoreboardSync.leaveAll(online);
        }
        // Returns how many chunks the team held, and that count decides which of the two success
        // messages is sent. For example, 0 claims gives the plain "disband" message.
        int claims = ClaimsSavedData.get(server).removeAllTeamChunks(tid);
        // Pending invites go too, so nobody can accept into the removed team.
        INVITES.values().removeIf(tid::equals);
        data.getTeams().remove(tid);
        data.setDirty();
        if (claims > 0) return PrefixUtil.ok(src, "solea.team.disband_claims", claims);
        return PrefixUtil.ok(src, "solea.team.disband");
    }

    /**
     * The team is resolved in one step: team() returns null both for "no team" and for an unknown
     * id, and both cases give "none".
     */
    private static int editName(CommandSourceStack src, String name) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        CompoundTag t = team(data, teamId(data, p.getUUID()));
        if (t == null) throw PrefixUtil.commandError(src, "solea.team.none");
        if (!TeamPermissions.canManage(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        // The same 2 to 10 characters as create.
        if (name.length() < 2 || name.length() > 10) throw PrefixUtil.commandError(src, "solea.team.name_size");
        t.putString("name", name);
        data.setDirty();
        // The online members are resynced so the scoreboard shows the new name.
        TeamScoreboardSync.syncOnlineMembers(server, teamId(data, p.getUUID()));
        return PrefixUtil.ok(src, "solea.team.edited");
    }

    /**
     * The argument is a greedy string, so the description may contain spaces, and no length limit
     * is applied. Unlike name and colour edits, no scoreboard sync follows.
     */
    private static int editDesc(CommandSourceStack src, String desc) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        CompoundTag t = team(data, teamId(data, p.getUUID()));
        if (t == null) throw PrefixUtil.commandError(src, "solea.team.none");
        if (!TeamPermissions.canManage(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        t.putString("description", desc);
        data.setDirty();
        return PrefixUtil.ok(src, "solea.team.edited");
    }

    /**
     * Uses the same validation as create, then stores the canonical ChatFormatting name and
     * resyncs online members so the new colour shows.
     */
    private static int editColor(CommandSourceStack src, String colorName) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        CompoundTag t = team(data, teamId(data, p.getUUID()));
        if (t == null) throw PrefixUtil.commandError(src, "solea.team.none");
        if (!TeamPermissions.canManage(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        ChatFormatting color = TeamColorSuggestions.parse(colorName);
        if (!colorLooksValid(colorName, color)) throw PrefixUtil.commandError(src, "solea.team.bad_color", colorName);
        t.putString("color", color.getName());
        data.setDirty();
        TeamScoreboardSync.syncOnlineMembers(server, teamId(data, p.getUUID()));
        return PrefixUtil.ok(src, "solea.team.edited");
    }

    /**
     * Checks run in this order: same team, caller may manage, rank name is valid, new rank is not
     * owner, target is not the owner. Ownership can therefore change only through transfer. The
     * caller may target themselves, unless they are the owner.
     */
    private static int setrank(CommandSourceStack src, ServerPlayer target, String rankName) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        if (tid == null || !tid.equals(teamId(data, target.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.not_same");
        if (!TeamPermissions.canManage(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        if (!TeamRank.isValid(rankName)) throw PrefixUtil.commandError(src, "solea.team.bad_rank", rankName);
        TeamRank rank = TeamRank.fromString(rankName);
        if (rank == TeamRank.OWNER) throw PrefixUtil.commandError(src, "solea.team.use_transfer");
        if (rankOf(data, target.getUUID()) == TeamRank.OWNER) throw PrefixUtil.commandError(src, "solea.team.use_transfer");
        data.getPlayerTeamRanks().put(target.getUUID(), rank.id());
        data.setDirty();
        return PrefixUtil.ok(src, "solea.team.rank_set", target.getScoreboardName(), rank.id());
    }

    /**
     * Walks the whole player-to-team map and keeps only the caller's team, so the cost grows with
     * every player in any team. Offline members have no scoreboard name here and are listed by
     * UUID. A missing team tag falls back to a white colour and a "?" name.
     */
    private static int list(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        if (tid == null) throw PrefixUtil.commandError(src, "solea.team.none");
        CompoundTag team = team(data, tid);
        ChatFormatting color = TeamColorSuggestions.parse(team != null ? team.getString("color") : "white");
        PrefixUtil.send(p, "solea.team.list.header", team != null ? team.getString("name") : "?");
        for (var e : data.getPlayerTeams().entrySet()) {
            if (!tid.equals(e.getValue())) continue;
            ServerPlayer online = server.getPlayerList().getPlayer(e.getKey());
            String name = online != null ? online.getScoreboardName() : e.getKey().toString();
            TeamRank r = rankOf(data, e.getKey());
            p.sendSystemMessage(Component.literal(" - ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(name).withStyle(color))
                    .append(Component.literal(" [" + r.id() + "]").withStyle(ChatFormatting.DARK_GRAY)));
        }
        return 1;
    }

    /**
     * The old owner is demoted to MANAGER and the target is promoted to OWNER, so the team keeps
     * exactly one owner. canTransfer is checked before the self-transfer test, so a non-owner gets
     * "owner_only" even when naming themselves.
     */
    private static int transfer(CommandSourceStack src, ServerPlayer target) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        if (tid == null || !tid.equals(teamId(data, target.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.not_same");
        if (!TeamPermissions.canTransfer(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.owner_only");
        if (p.getUUID().equals(target.getUUID())) throw PrefixUtil.commandError(src, "solea.team.transfer_self");
        data.getPlayerTeamRanks().put(p.getUUID(), TeamRank.MANAGER.id());
        data.getPlayerTeamRanks().put(target.getUUID(), TeamRank.OWNER.id());
        // Only ranks change, so no scoreboard sync is needed.
        data.setDirty();
        return PrefixUtil.ok(src, "solea.team.transferred", target.getScoreboardName());
    }

    /**
     * Both game rules must be on and the caller's rank must pass canClaim. The chunk is the one
     * the player is standing in.
     */
    private static int teamClaim(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        checkTeamClaimEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        if (tid == null) throw PrefixUtil.commandError(src, "solea.team.none");
        if (!TeamPermissions.canClaim(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        ChunkKey key = ChunkKey.of(p);
        ClaimsSavedData claims = ClaimsSavedData.get(server);
        // An admin group on the chunk takes priority, and any team owner blocks the claim,
        // including the caller's own team. Re-claiming an owned chunk therefore fails with "taken"
        // instead of charging again.
        if (claims.getAdminGroupAt(key) != null) throw PrefixUtil.commandError(src, "solea.team.claim.admin_chunk");
        String owner = claims.getTeamAt(key);
        if (owner != null) throw PrefixUtil.commandError(src, "solea.team.claim.taken");
        int cost = ClaimManager.teamClaimCost(server, tid);
        int xp = ExperienceUtil.getTotal(p);
        // Cost and balance are both total experience points. The error reports the shortfall: for
        // example, a cost of 50 with 30 points reports 20.
        if (xp < cost) throw PrefixUtil.commandError(src, "solea.team.claim.not_enough_xp", cost - xp);
        // Experience is taken before the chunk is recorded.
        ExperienceUtil.remove(p, cost);
        claims.getTeamChunks().put(key.serialize(), tid);
        claims.setDirty();
        return PrefixUtil.ok(src, "solea.team.claim.success", cost);
    }

    /**
     * tid.equals on a null owner is false, so an unclaimed chunk and a chunk owned by another team
     * both give "not_yours". No experience is refunded.
     */
    private static int teamUnclaim(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        checkTeamClaimEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        if (tid == null) throw PrefixUtil.commandError(src, "solea.team.none");
        if (!TeamPermissions.canClaim(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        ChunkKey key = ChunkKey.of(p);
        ClaimsSavedData claims = ClaimsSavedData.get(server);
        if (!tid.equals(claims.getTeamAt(key))) {
            throw PrefixUtil.commandError(src, "solea.team.claim.not_yours");
        }
        claims.getTeamChunks().remove(key.serialize());
        claims.setDirty();
        return PrefixUtil.ok(src, "solea.team.unclaim.success");
    }

    /**
     * Only the TEAM rule is checked, not TEAM_CLAIM, and team membership is not required, so any
     * player may view the map.
     */
    private static int teamMap(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        TeamClaimMapRenderer.sendMap(p);
        return 1;
    }

    private static int toggleMapAuto(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        // toggle returns the new state. When it turns on, a map is sent at once with the flag set,
        // instead of waiting for the next automatic update.
        boolean on = MapAutoManager.toggle(p.getUUID());
        if (on) TeamClaimMapRenderer.sendMap(p, true);
        return PrefixUtil.ok(src, on ? "solea.team.map.auto.on" : "solea.team.map.auto.off");
    }

    /**
     * Needs the same rules and canClaim rank as claiming, then opens the rank-selection menu
     * scoped to the caller's team id.
     */
    private static int editClaimMenu(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        checkTeamClaimEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        if (tid == null) throw PrefixUtil.commandError(src, "solea.team.none");
        if (!TeamPermissions.canClaim(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        TeamClaimMenu.openRankSelect(p, tid);
        return 1;
    }

    /**
     * Adding a home requires the canSetTeamHome rank, which is separate from canUseTeamHome.
     */
    private static int sethome(CommandSourceStack src, String name) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        CompoundTag t = team(data, tid);
        if (t == null) throw PrefixUtil.commandError(src, "solea.team.none");
        if (!TeamPermissions.canSetTeamHome(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        CompoundTag homes = t.getCompound("homes");
        int limit = TeamSettings.getTeamHomeLimit(data);
        // Overwriting an existing name is always allowed, and only new names count against the
        // limit. For example, with a limit of 3 and 3 homes, setting "base" again succeeds but a
        // new "mine" is refused.
        if (!homes.contains(name) && homes.getAllKeys().size() >= limit) {
            throw PrefixUtil.commandError(src, "solea.team.home_limit", limit);
        }
        homes.put(name, WarpData.fromPlayer(p).save());
        // getCompound returns a fresh, unattached tag when "homes" is absent, so putting it back
        // makes sure the new entry is actually stored in the team tag.
        t.put("homes", homes);
        data.setDirty();
        return PrefixUtil.ok(src, "solea.team.home_set", name);
    }

    private static int home(CommandSourceStack src, String name) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        CompoundTag t = team(data, tid);
        if (t == null) throw PrefixUtil.commandError(src, "solea.team.none");
        // Using a home requires canUseTeamHome. The name must match a stored key exactly, and the
        // saved position is rebuilt through WarpData.load before teleporting.
        if (!TeamPermissions.canUseTeamHome(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        CompoundTag homes = t.getCompound("homes");
        if (!homes.contains(name)) throw PrefixUtil.commandError(src, "solea.team.home_missing", name);
        TeleportUtil.teleport(p, WarpData.load(homes.getCompound(name)));
        return PrefixUtil.ok(src, "solea.team.home_tp", name);
    }

    /**
     * Only writes the team's pvp flag and saves it. No scoreboard sync follows, unlike the prefix
     * toggle.
     */
    private static int pvp(CommandSourceStack src, boolean value) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        CompoundTag t = team(data, teamId(data, p.getUUID()));
        if (t == null) throw PrefixUtil.commandError(src, "solea.team.none");
        if (!TeamPermissions.canManage(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        t.putBoolean("pvp", value);
        data.setDirty();
        return PrefixUtil.ok(src, value ? "solea.team.pvp_on" : "solea.team.pvp_off");
    }

    private static int teamPrefixToggle(CommandSourceStack src, boolean value) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        CompoundTag t = team(data, tid);
        if (t == null) throw PrefixUtil.commandError(src, "solea.team.none");
        if (!TeamPermissions.canManage(rankOf(data, p.getUUID()))) throw PrefixUtil.commandError(src, "solea.team.no_perm");
        t.putBoolean("prefix", value);
        data.setDirty();
        // The prefix affects the tab display, so online members are resynced straight after the
        // flag changes.
        TeamScoreboardSync.syncOnlineMembers(server, tid);
        return PrefixUtil.ok(src, value ? "solea.team.tab_prefix_on" : "solea.team.tab_prefix_off");
    }

    /**
     * No permission beyond membership is needed. Every online player whose team id matches
     * receives the line, the sender included, and offline members receive nothing. The text is
     * added as a literal, so it is shown as typed, in white.
     */
    private static int message(CommandSourceStack src, String msg) throws CommandSyntaxException {
        ServerPlayer p = playerOf(src);
        checkEnabled(p);
        MinecraftServer server = src.getServer();
        SoleaSavedData data = SoleaSavedData.get(server);
        String tid = teamId(data, p.getUUID());
        if (tid == null) throw PrefixUtil.commandError(src, "solea.team.none");
        CompoundTag team = team(data, tid);
        String tName = team != null ? team.getString("name") : "?";
        ChatFormatting color = TeamColorSuggestions.parse(team != null ? team.getString("color") : "white");
        for (ServerPlayer member : server.getPlayerList().getPlayers()) {
            if (tid.equals(teamId(data, member.getUUID()))) {
                Component line = PrefixUtil.bracket(server)
                        .append(Component.literal("[" + tName + "] ").withStyle(color))
                        .append(Component.literal(p.getScoreboardName()).withStyle(ChatFormatting.GRAY))
                        .append(Component.literal(": ").withStyle(ChatFormatting.GRAY))
                        .append(Component.literal(msg).withStyle(ChatFormatting.WHITE));
                member.sendSystemMessage(line);
            }
        }
        return 1;
    }
}
