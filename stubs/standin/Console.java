// Stand-in for the host: the console, one action a line: what a player would do in the game.
package standin;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerRespawnPositionEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

final class Console {
    /** The payload a client with the mod sends when it connects. */
    static final String PRESENCE_PAYLOAD = "soleaapi:presence";
    private static final Set<String> KEYWORDS = Set.of("join", "quit", "console", "spawn", "explode", "tick", "wait", "show", "entities", "block", "stop");

    private final DedicatedServer ds;
    private final MinecraftServer server;

    Console(DedicatedServer ds) {
        this.ds = ds;
        this.server = ds.server();
    }

    void exec(String raw) {
        String line = raw.strip();
        if (line.isEmpty() || line.startsWith("#")) return;
        try {
            act(line);
        } catch (Exception e) {
            String msg = e.getMessage();
            Out.line("[console] error: " + (msg == null || msg.isBlank() ? e.toString() : msg));
        }
    }

    private void act(String line) {
        String[] w = line.split("\\s+");
        String head = w[0];
        switch (head) {
            case "join" -> join(w);
            case "quit" -> quit(player(arg(w, 1, "NAME")));
            case "console" -> command(server.createCommandSourceStack(), rest(line, 1), "console");
            case "spawn" -> spawn(w);
            case "explode" -> explode(w, null);
            case "tick" -> ds.runTicks(w.length > 1 ? positiveInt(w[1]) : 1);
            case "wait" -> ds.waitSeconds(number(arg(w, 1, "SECONDS")));
            case "show" -> show(player(arg(w, 1, "NAME")));
            case "entities" -> entities();
            case "block" -> block(w);
            case "stop" -> ds.stop();
            default -> playerAction(line, w);
        }
    }

    private void playerAction(String line, String[] w) {
        ServerPlayer p = player(w[0]);
        String action = arg(w, 1, "an action");
        if (action.startsWith("/")) {
            command(p.createCommandSourceStack(), rest(line, 1), p.getScoreboardName());
            return;
        }
        switch (action) {
            case "say" -> say(p, rest(line, 2));
            case "click" -> click(p, w);
            case "close" -> p.closeContainer();
            case "trade" -> selectTrade(p, integer(arg(w, 2, "OFFER")));
            case "move" -> move(p, w);
            case "give" -> give(p, w);
            case "break" -> breakBlock(p, pos(p, w, 2));
            case "place" -> place(p, pos(p, w, 2), arg(w, 5, "BLOCK"));
            case "use" -> use(p, pos(p, w, 2));
            case "interact" -> interact(p, entity(arg(w, 2, "ENTITY")));
            case "attack" -> attack(p, entity(arg(w, 2, "TARGET")));
            case "die" -> die(p);
            case "pearl" -> pearl(p, w);
            // TNT the player lit goes off at X Y Z
            case "explode" -> explode(Arrays.copyOfRange(w, 1, w.length), p);
            default -> throw new IllegalArgumentException("unknown action '" + action + "'");
        }
    }

    // ---------------------------------------------------------------- connection

    private void join(String[] w) {
        String name = arg(w, 1, "NAME");
        if (!name.matches("[A-Za-z0-9_]{1,16}")) throw new IllegalArgumentException("invalid player name " + name);
        if (server.getPlayerList().getPlayerByName(name) != null) throw new IllegalArgumentException(name + " is already online");
        boolean op = false, mod = false;
        for (int i = 2; i < w.length; i++) {
            switch (w[i]) {
                case "op" -> op = true;
                case "mod" -> mod = true;
                default -> throw new IllegalArgumentException("unknown join option " + w[i]);
            }
        }
        // an offline-mode server derives the UUID from the name
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer p = server.getPlayerList().placeNewPlayer(new GameProfile(uuid, name), op ? 4 : 0);
        if (mod) {
            // the client has the mod: its channels are open and it sends the presence payload
            NetworkRegistry.openModChannels(p.connection);
            NetworkRegistry.receiveFromClient(p, ResourceLocation.parse(PRESENCE_PAYLOAD));
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
    }

    private void quit(ServerPlayer p) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        server.getPlayerList().remove(p);
    }

    // ---------------------------------------------------------------- chat and commands

    private void command(net.minecraft.commands.CommandSourceStack source, String command, String who) {
        if (!command.startsWith("/")) throw new IllegalArgumentException(who + ": a command starts with /");
        server.getCommands().performPrefixedCommand(source, command);
    }

    private void say(ServerPlayer p, String text) {
        if (text.isEmpty()) throw new IllegalArgumentException("nothing to say");
        ServerChatEvent event = NeoForge.EVENT_BUS.post(new ServerChatEvent(p, text, Component.literal(text)));
        if (event.isCanceled()) return;
        Component shown = Component.literal("<").append(p.getDisplayName()).append("> ").append(event.getMessage());
        // Each player gets a plain system message, not the game's signed chat broadcast; the
        // message a handler may have replaced is the one shown.
        for (ServerPlayer each : List.copyOf(server.getPlayerList().getPlayers())) each.sendSystemMessage(shown);
    }

    // ---------------------------------------------------------------- menus

    private void click(ServerPlayer p, String[] w) {
        AbstractContainerMenu menu = p.containerMenu;
        if (menu == null) throw new IllegalStateException(p.getScoreboardName() + " has no open menu");
        int slot = integer(arg(w, 2, "SLOT"));
        int button = 0;
        boolean shift = false;
        boolean twice = false;
        for (int i = 3; i < w.length; i++) {
            if (w[i].equals("shift")) shift = true;
            else if (w[i].equals("double")) twice = true;
            else button = integer(w[i]);
        }
        // -999 is the game's id for a click outside the window, which drops the carried stack, so
        // that id skips the range check.
        if (slot != -999 && (slot < 0 || slot >= menu.slots.size())) throw new IllegalArgumentException("no slot " + slot + " in the menu");
        menu.clicked(slot, button, shift ? ClickType.QUICK_MOVE : ClickType.PICKUP, p);
        // a double-click: the client sends the second click as PICKUP_ALL on the same slot
        if (twice && p.containerMenu == menu) menu.clicked(slot, button, ClickType.PICKUP_ALL, p);
        // as the server does after a click packet: changes go out (and are printed)
        if (p.containerMenu == menu) menu.broadcastChanges();
    }

    /** The client picks offer N in the open merchant screen (vanilla's select-trade packet). */
    private void selectTrade(ServerPlayer p, int offer) {
        if (!(p.containerMenu instanceof MerchantMenu menu) || !menu.stillValid(p)) throw new IllegalStateException(p.getScoreboardName() + " has no merchant screen open");
        menu.setSelectionHint(offer);
        menu.tryMoveItems(offer);
        menu.broadcastChanges();
    }

    // ---------------------------------------------------------------- world actions

    private void move(ServerPlayer p, String[] w) {
        ServerLevel level = w.length > 5 ? level(w[5]) : p.serverLevel();
        p.teleportTo(level, coord(arg(w, 2, "X"), p.getX()), coord(arg(w, 3, "Y"), p.getY()), coord(arg(w, 4, "Z"), p.getZ()), p.getYRot(), p.getXRot());
    }

    private void give(ServerPlayer p, String[] w) {
        String id = arg(w, 2, "ITEM");
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null || !BuiltInRegistries.ITEM.containsKey(rl)) throw new IllegalArgumentException("unknown item " + id);
        Item item = BuiltInRegistries.ITEM.get(rl);
        int count = w.length > 3 ? positiveInt(w[3]) : 1;
        int left = count;
        while (left > 0) {
            // Unlike /give, which drops what does not fit, the overflow here is lost and only
            // reported. For example, 100 stone go in as 64 and then 36; if only 20 of the 36 fit,
            // left ends at 16 and 16 is reported.
            int n = Math.min(left, new ItemStack(item).getMaxStackSize());
            ItemStack stack = new ItemStack(item, n);
            p.getInventory().add(stack);
            left -= n - stack.getCount();
            if (!stack.isEmpty()) break;
        }
        if (left > 0) Out.line("[console] error: inventory of " + p.getScoreboardName() + " is full, " + left + " not given");
    }

    private void breakBlock(ServerPlayer p, BlockPos pos) {
        ServerLevel level = p.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) throw new IllegalArgumentException("no block at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        // the client starts digging (left click), then the block breaks
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, pos, Direction.UP, PlayerInteractEvent.LeftClickBlock.Action.START)).isCanceled()
                || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, p)).isCanceled()) {
            Out.line("[console] " + p.getScoreboardName() + " break cancelled");
            return;
        }
        // The block is simply set to air, with no tool or hardness check and no drops, unlike
        // breaking a block in the game.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    private void place(ServerPlayer p, BlockPos pos, String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null || !BuiltInRegistries.BLOCK.containsKey(rl)) throw new IllegalArgumentException("unknown block " + id);
        Block block = BuiltInRegistries.BLOCK.get(rl);
        ServerLevel level = p.serverLevel();
        // as in the game, placing is a right-click on the block below first
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5), Direction.UP, pos.below(), false);
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos.below(), hit)).isCanceled()) {
            Out.line("[console] " + p.getScoreboardName() + " place cancelled");
            return;
        }
        BlockState old = level.getBlockState(pos);
        BlockState placed = block.defaultBlockState();
        // The block is set without the game's placement checks on whether the old block can be
        // replaced or the new one can stay there. Flag 3 updates neighbours and clients.
        level.setBlock(pos, placed, 3);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, placed, p)).isCanceled()) {
            level.setBlock(pos, old, 3);
            Out.line("[console] " + p.getScoreboardName() + " place cancelled");
        }
    }

    private void use(ServerPlayer p, BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false);
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos, hit)).isCanceled()) {
            Out.line("[console] " + p.getScoreboardName() + " use cancelled");
            return;
        }
        // a container block (a chest) opens its menu; a bed sets the respawn point
        if (p.serverLevel().getBlockEntity(pos) instanceof MenuProvider provider) p.openMenu(provider);
        // No sleeping happens here; the bed only sets the respawn point, and that point is the bed
        // block itself.
        if (p.serverLevel().getBlockState(pos).getBlock() instanceof net.minecraft.world.level.block.BedBlock) p.setRespawnPosition(p.serverLevel().dimension(), pos, p.getYRot(), false, true);
    }

    private void interact(ServerPlayer p, Entity target) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, target)).isCanceled()) {
            Out.line("[console] " + p.getScoreboardName() + " interact cancelled");
            return;
        }
        // a villager with trades opens its merchant screen
        if (target instanceof AbstractVillager villager && target.isAlive() && !villager.getOffers().isEmpty()) {
            villager.setTradingPlayer(p);
            p.openMenu(new SimpleMenuProvider((id, inv, pl) -> new MerchantMenu(id, inv, villager), villager.getDisplayName()));
        }
    }

    private void attack(ServerPlayer p, Entity target) {
        if (target == p) throw new IllegalArgumentException("a player cannot attack itself");
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(p, target)).isCanceled()) {
            Out.line("[console] " + p.getScoreboardName() + " attack cancelled");
            return;
        }
        // A fixed 4 damage is dealt, with no weapon, attack cooldown, knockback or critical hit as
        // in the game's attack.
        target.hurt(p.damageSources().playerAttack(p), 4);
        if (target instanceof ServerPlayer victim && victim.isDeadOrDying()) respawn(victim);
    }

    private void die(ServerPlayer p) {
        // like /kill: the damage passes invulnerability (god mode, vanish, creative)
        for (int i = 0; i < 10 && !p.isDeadOrDying(); i++) p.hurt(p.damageSources().genericKill(), Float.MAX_VALUE);
        if (!p.isDeadOrDying()) {
            Out.line("[console] " + p.getScoreboardName() + " did not die");
            return;
        }
        respawn(p);
    }

    /** The respawn button: PlayerRespawnPositionEvent, move to its transition, full health, PlayerRespawnEvent. */
    private void respawn(ServerPlayer p) {
        ServerLevel level = p.getRespawnDimension() == null ? null : server.getLevel(p.getRespawnDimension());
        BlockPos pos = p.getRespawnPosition();
        if (level == null || pos == null) {
            level = server.overworld();
            pos = level.getSharedSpawnPos();
        }
        // The game moves a bed respawn to a free spot beside the bed, but here the player lands on
        // the stored block position itself, centred by +0.5 on X and Z.
        DimensionTransition transition = new DimensionTransition(level, new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5),
                Vec3.ZERO, p.getYRot(), p.getXRot(), false, DimensionTransition.DO_NOTHING);
        transition = NeoForge.EVENT_BUS.post(new PlayerRespawnPositionEvent(p, transition, false)).getDimensionTransition();
        p.setHealth(p.getMaxHealth());
        // the real respawn makes a new player entity: no effects, flags or abilities beyond its game mode's
        p.removeAllEffects();
        p.setInvisible(false);
        p.setInvulnerable(false);
        p.gameMode.getGameModeForPlayer().updatePlayerAbilities(p.getAbilities());
        p.teleportTo(transition.newLevel(), transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p, false));
    }

    private void pearl(ServerPlayer p, String[] w) {
        double x = coord(arg(w, 2, "X"), p.getX()), y = coord(arg(w, 3, "Y"), p.getY()), z = coord(arg(w, 4, "Z"), p.getZ());
        ServerLevel level = p.serverLevel();
        ThrownEnderpearl pearl = new ThrownEnderpearl(level, p);
        // There is no throw or flight: the pearl is only placed at the target and never added to
        // the level. The 5.0 damage passed to the event is not dealt to the player, unlike a
        // landing pearl in the game.
        pearl.moveTo(x, y, z);
        BlockPos at = BlockPos.containing(x, y, z);
        BlockHitResult hit = new BlockHitResult(new Vec3(x, y, z), Direction.UP, at.below(), false);
        EntityTeleportEvent.EnderPearl event = NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderPearl(p, x, y, z, pearl, 5.0f, hit));
        if (event.isCanceled()) {
            Out.line("[console] " + p.getScoreboardName() + " pearl cancelled");
            return;
        }
        p.teleportTo(level, event.getTargetX(), event.getTargetY(), event.getTargetZ(), p.getYRot(), p.getXRot());
    }

    private void spawn(String[] w) {
        String id = arg(w, 1, "TYPE");
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(rl)) throw new IllegalArgumentException("unknown entity type " + id);
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(rl);
        ServerLevel level = w.length > 5 ? level(w[5]) : server.overworld();
        Entity e = type.create(level);
        if (e == null) throw new IllegalArgumentException(id + " cannot be spawned");
        e.moveTo(number(arg(w, 2, "X")), number(arg(w, 3, "Y")), number(arg(w, 4, "Z")), 0, 0);
        if (e instanceof Mob mob) {
            // Only FAIL stops the spawn here. NeoForge, on DEFAULT, also applies the mob's own
            // spawn rules, and those are skipped.
            MobSpawnEvent.PositionCheck check = NeoForge.EVENT_BUS.post(new MobSpawnEvent.PositionCheck(mob, level, MobSpawnType.NATURAL, null));
            if (check.getResult() == MobSpawnEvent.PositionCheck.Result.FAIL) {
                e.discard();
                Out.line("[console] spawn of " + id + " failed");
                return;
            }
        }
        if (!level.addFreshEntity(e)) {
            Out.line("[console] " + id + " was not added");
            return;
        }
        Out.line("[console] spawned " + id + " id " + e.getId());
    }

    private void explode(String[] w, Entity source) {
        ServerLevel level = w.length > 4 ? level(w[4]) : server.overworld();
        double x = number(arg(w, 1, "X")), y = number(arg(w, 2, "Y")), z = number(arg(w, 3, "Z"));
        Explosion explosion = new Explosion(level, source, x, y, z, 2.0f, false, Explosion.BlockInteraction.DESTROY);
        if (NeoForge.EVENT_BUS.post(new ExplosionEvent.Start(level, explosion)).isCanceled()) {
            Out.line("[console] explosion cancelled");
            return;
        }
        BlockPos c = BlockPos.containing(x, y, z);
        int removed = 0;
        // This is not the game's ray-cast explosion. Every non-air block within distance 2 of the
        // centre block is removed, whatever its blast resistance, with no drops and no entity
        // damage. The 33 offsets with dx²+dy²+dz² ≤ 4 are checked, and the Explosion object given
        // to the event is never detonated.
        for (int dx = -2; dx <= 2; dx++) for (int dy = -2; dy <= 2; dy++) for (int dz = -2; dz <= 2; dz++) {
            if (dx * dx + dy * dy + dz * dz > 4) continue;
            BlockPos pos = c.offset(dx, dy, dz);
            if (level.getBlockState(pos).isAir()) continue;
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            removed++;
        }
        Out.line("[console] explosion at " + fmt(x) + " " + fmt(y) + " " + fmt(z) + " removed " + removed + " blocks");
    }

    // ---------------------------------------------------------------- looking

    private void show(ServerPlayer p) {
        Out.line("[console] " + p.getScoreboardName() + " at " + fmt(p.getX()) + " " + fmt(p.getY()) + " " + fmt(p.getZ())
                + " in " + p.level().dimension().location());
        Out.line("[console]   health " + fmt(p.getHealth()) + "/" + fmt(p.getMaxHealth()) + ", xp level " + p.experienceLevel
                + " (" + p.totalExperience + " points), game mode " + p.gameMode.getGameModeForPlayer().getName());
        List<String> flags = new ArrayList<>();
        if (p.getAbilities().flying) flags.add("flying");
        if (p.getAbilities().mayfly) flags.add("mayfly");
        if (p.isInvulnerable() || p.getAbilities().invulnerable) flags.add("invulnerable");
        if (p.isInvisible()) flags.add("invisible");
        Out.line("[console]   flags: " + (flags.isEmpty() ? "none" : String.join(" ", flags)));
        List<String> effects = new ArrayList<>();
        for (var e : p.getActiveEffects()) effects.add(e.getEffect().unwrapKey().map(k -> k.location().getPath()).orElse("?") + " " + e.getAmplifier());
        if (!effects.isEmpty()) Out.line("[console]   effects: " + String.join(", ", effects));
        Inventory inv = p.getInventory();
        boolean any = false;
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.isEmpty()) continue;
            any = true;
            Out.line("[console]   " + i + " " + describe(stack));
        }
        if (!any) Out.line("[console]   inventory empty");
    }

    private void entities() {
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity e : level.getAllEntities()) {
                StringBuilder sb = new StringBuilder("[console] ").append(e.getId()).append(' ')
                        .append(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType())).append(' ')
                        .append(fmt(e.getX())).append(' ').append(fmt(e.getY())).append(' ').append(fmt(e.getZ()))
                        .append(" in ").append(level.dimension().location());
                if (e instanceof ServerPlayer sp) sb.append(" player ").append(sp.getScoreboardName());
                if (e.hasCustomName()) sb.append(" \"").append(e.getCustomName().getString()).append('"');
                Out.line(sb.toString());
            }
        }
    }

    private void block(String[] w) {
        ServerLevel level = w.length > 4 ? level(w[4]) : server.overworld();
        BlockPos pos = new BlockPos(integer(arg(w, 1, "X")), integer(arg(w, 2, "Y")), integer(arg(w, 3, "Z")));
        Out.line("[console] block " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + " "
                + BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock()));
    }

    // ---------------------------------------------------------------- helpers

    static String describe(ItemStack stack) {
        StringBuilder sb = new StringBuilder().append(BuiltInRegistries.ITEM.getKey(stack.getItem())).append(" x").append(stack.getCount());
        Component name = stack.get(net.minecraft.core.component.DataComponents.CUSTOM_NAME);
        if (name != null) sb.append(" \"").append(name.getString()).append('"');
        return sb.toString();
    }

    private ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) {
            if (KEYWORDS.contains(name)) throw new IllegalArgumentException("bad use of " + name);
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return p;
    }

    /** A player name, an entity id, a UUID or a custom name. */
    private Entity entity(String ref) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(ref);
        if (p != null) return p;
        Integer id = null;
        UUID uuid = null;
        try { id = Integer.parseInt(ref); } catch (NumberFormatException ignored) { }
        try { uuid = UUID.fromString(ref); } catch (IllegalArgumentException ignored) { }
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity e : level.getAllEntities()) {
                if (id != null ? e.getId() == id
                        : uuid != null ? uuid.equals(e.getUUID())
                        : e.hasCustomName() && ref.equals(e.getCustomName().getString())) return e;
            }
        }
        throw new IllegalArgumentException("no entity " + ref);
    }

    private ServerLevel level(String dim) {
        String id = switch (dim) {
            case "overworld" -> "minecraft:overworld";
            case "nether", "the_nether" -> "minecraft:the_nether";
            case "end", "the_end" -> "minecraft:the_end";
            default -> dim.contains(":") ? dim : "minecraft:" + dim;
        };
        for (ServerLevel level : server.getAllLevels()) {
            if (level.dimension().location().toString().equals(id)) return level;
        }
        throw new IllegalArgumentException("unknown dimension " + dim);
    }

    private BlockPos pos(ServerPlayer p, String[] w, int from) {
        return BlockPos.containing(coord(arg(w, from, "X"), p.getX()), coord(arg(w, from + 1, "Y"), p.getY()), coord(arg(w, from + 2, "Z"), p.getZ()));
    }

    /** A coordinate: a number, or ~ / ~N relative to the player. */
    private static double coord(String s, double base) {
        if (s.startsWith("~")) return base + (s.length() == 1 ? 0 : number(s.substring(1)));
        return number(s);
    }

    private static String arg(String[] w, int i, String what) {
        if (i >= w.length) throw new IllegalArgumentException("missing " + what);
        return w[i];
    }

    /** The line after its first `words` words, as typed. */
    private static String rest(String line, int words) {
        String s = line;
        for (int i = 0; i < words; i++) {
            s = s.stripLeading();
            int sp = s.indexOf(' ');
            s = sp < 0 ? "" : s.substring(sp + 1);
        }
        return s.strip();
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + s);
        }
    }

    private static int integer(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a whole number: " + s);
        }
    }

    private static int positiveInt(String s) {
        int n = integer(s);
        if (n < 1) throw new IllegalArgumentException("must be at least 1: " + s);
        return n;
    }

    static String fmt(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        String s = String.format(Locale.ROOT, "%.2f", d);
        return s.replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
