/*
 * Applies a staff-chosen prank to a target player on the server and keeps a per-player record of
 * timed orbit movements. execute switches on the TrollType and acts on the target through
 * velocity, teleports, potion effects, spawned entities, sounds, particles, inventory edits or
 * chat text. After the switch it always reports the action back to the staff member. SPIN and
 * TP_CIRCLE do not move anyone at once; they only store a SpinSession in the shared SPIN map.
 * tickSpin then advances that session one step per call until its budget runs out, and clear drops
 * it early.
 */
package com.mivivio.soleaapi.troll;

import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.lang.SoleaComponents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class TrollExecutor {
    /**
     * Pending orbit sessions keyed by player UUID. The map is concurrent, so puts from execute and
     * reads from tickSpin need no extra locking. Each player holds at most one session, so
     * starting SPIN or TP_CIRCLE again replaces the current one and restarts its count.
     */
    private static final ConcurrentHashMap<UUID, SpinSession> SPIN = new ConcurrentHashMap<>();

    private TrollExecutor() {}

    /**
     * Runs exactly one arm per call, and the switch has an arm for every TrollType constant. staff
     * is only read by SWAP_STAFF and by the closing confirmation, so every other action leaves the
     * staff member untouched.
     */
    public static void execute(ServerPlayer staff, ServerPlayer target, TrollType type) {
        switch (type) {
            case LAUNCH -> {
                // Adds 2.2 to the current upward velocity rather than replacing it, so any
                // horizontal motion is kept. Setting hurtMarked makes the server push the new
                // velocity to the client, which would otherwise keep its own predicted motion.
                target.setDeltaMovement(target.getDeltaMovement().add(0, 2.2, 0));
                target.hurtMarked = true;
            }
            case SKY -> {
                // Same dimension and facing, but 40 blocks higher.
                target.teleportTo(target.serverLevel(), target.getX(), target.getY() + 40, target.getZ(), target.getYRot(), target.getXRot());
            }
            case BURN -> {
                // 100 ticks is 5 seconds of fire at 20 ticks per second.
                target.setRemainingFireTicks(100);
            }
            case LIGHTNING -> {
                // create can return null, so the spawn is skipped in that case rather than failing
                // the whole action.
                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(target.serverLevel());
                if (bolt != null) {
                    bolt.moveTo(target.getX(), target.getY(), target.getZ());
                    // A visual-only bolt deals no damage and starts no fire.
                    bolt.setVisualOnly(true);
                    target.serverLevel().addFreshEntity(bolt);
                }
            }
            case CHICKEN_RAIN -> {
                for (int i = 0; i < 8; i++) {
                    Chicken c = EntityType.CHICKEN.create(target.serverLevel());
                    if (c != null) {
                        // rnd(4) spreads each chicken up to 4 blocks either way on x and z, 5
                        // blocks above the target.
                        c.moveTo(target.getX() + rnd(4), target.getY() + 5, target.getZ() + rnd(4), 0f, 0f);
                        target.serverLevel().addFreshEntity(c);
                    }
                }
            }
            case BAT_SWARM -> {
                for (int i = 0; i < 12; i++) {
                    Bat bat = EntityType.BAT.create(target.serverLevel());
                    if (bat != null) {
                        bat.moveTo(target.getX(), target.getY() + 1, target.getZ(), 0f, 0f);
                        target.serverLevel().addFreshEntity(bat);
                    }
                }
            }
            case NAUSEA -> {
                target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 300, 0));
            }
            case BLIND -> {
                target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 240, 0));
            }
            case GLOW -> {
                target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 600, 0));
            }
            case LEVITATE -> {
                // Amplifier 1 is Levitation II, for 8 seconds.
                target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 160, 1));
            }
            case SLOW -> {
                // Amplifier 3 is Slowness IV, for 20 seconds.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 400, 3));
            }
            // Built from a literal with section-sign colour codes, so unlike the other fake
            // messages it is not translated per player.
            case FAKE_OP -> target.sendSystemMessage(Component.literal("§7[Server: Made §a" + target.getScoreboardName() + "§7 a server operator]"));
            case FAKE_BAN -> target.sendSystemMessage(PrefixUtil.line(target, "solea.troll.fake_ban.message"));
            case DROP_HAND -> {
                // The copy is dropped because the slot is cleared right after. An empty hand skips
                // both steps.
                ItemStack hand = target.getMainHandItem().copy();
                if (!hand.isEmpty()) {
                    target.drop(hand, false);
                    target.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                }
            }
            case SHUFFLE_HOTBAR -> {
                // Copies of hotbar slots 0 to 8 are shuffled and written back, so items are
                // reordered but none are lost or duplicated.
                List<ItemStack> slots = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    slots.add(target.getInventory().getItem(i).copy());
                }
                Collections.shuffle(slots);
                for (int i = 0; i < 9; i++) {
                    target.getInventory().setItem(i, slots.get(i));
                }
            }
            case CREEPER_SOUND -> target.serverLevel().playSound(null, target.blockPosition(), SoundEvents.CREEPER_PRIMED, SoundSource.HOSTILE, 1.0f, 1.0f);
            // Only queues 200 steps; nothing moves until tickSpin is called for this player.
            case SPIN -> SPIN.put(target.getUUID(), new SpinSession(0, 200));
            // Amplifier 10 makes Slowness strong enough to pin the player in place for 8 seconds.
            case FREEZE -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 160, 10));
            case RANDOM_SOUND -> {
                // One of four sounds, chosen uniformly at random.
                List<SoundEvent> sounds = List.of(
                        SoundEvents.WITHER_SPAWN, SoundEvents.ENDERMAN_SCREAM,
                        SoundEvents.GHAST_SCREAM, SoundEvents.ELDER_GUARDIAN_CURSE);
                target.serverLevel().playSound(null, target.blockPosition(),
                        sounds.get(ThreadLocalRandom.current().nextInt(sounds.size())), SoundSource.HOSTILE, 1.0f, 1.0f);
            }
            // Uses the same orbit mechanism as SPIN, but with a budget of 120 steps instead of
            // 200.
            case TP_CIRCLE -> SPIN.put(target.getUUID(), new SpinSession(0, 120));
            case SLIME_HEAD -> {
                Slime slime = EntityType.SLIME.create(target.serverLevel());
                if (slime != null) {
                    // Size 1 is the smallest slime; passing true resets its health to match that
                    // size.
                    slime.setSize(1, true);
                    slime.moveTo(target.getX(), target.getY() + 2, target.getZ(), 0f, 0f);
                    target.serverLevel().addFreshEntity(slime);
                }
            }
            case FAKE_DEATH -> target.displayClientMessage(SoleaComponents.forPlayer(target, Component.translatable("solea.troll.fake_death.message")), false);
            case METEOR -> {
                // The fireball is owned by the target, heads straight down with explosion power 0,
                // and starts 20 blocks above the target.
                LargeFireball ball = new LargeFireball(target.serverLevel(), target, new Vec3(0, -1, 0), 0);
                ball.moveTo(target.getX(), target.getY() + 20, target.getZ(), 0f, 0f);
                target.serverLevel().addFreshEntity(ball);
            }
            case DROP_ALL -> {
                // Walks every slot the inventory reports, not only the hotbar. It drops a copy
                // before clearing each non-empty slot.
                for (int i = 0; i < target.getInventory().getContainerSize(); i++) {
                    ItemStack stack = target.getInventory().getItem(i);
                    if (!stack.isEmpty()) {
                        target.drop(stack.copy(), false);
                        target.getInventory().setItem(i, ItemStack.EMPTY);
                    }
                }
            }
            case SWAP_ARMOR -> {
                // The four armor slots trade contents at random. Empty slots take part too, so a
                // piece can land in a slot that was empty.
                EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
                List<ItemStack> armor = new ArrayList<>();
                for (EquipmentSlot slot : slots) {
                    armor.add(target.getItemBySlot(slot).copy());
                }
                Collections.shuffle(armor);
                for (int i = 0; i < slots.length; i++) {
                    target.setItemSlot(slots[i], armor.get(i));
                }
            }
            // Sets the food level to 1 out of 20 and leaves saturation as it is.
            case HUNGER -> target.getFoodData().setFoodLevel(1);
            case KNOCKBACK -> {
                // Replaces the velocity outright with a random horizontal push in [-2, 2) on x and
                // z and a fixed 0.8 lift.
                target.setDeltaMovement(new Vec3(rnd(2), 0.8, rnd(2)));
                target.hurtMarked = true;
            }
            case VILLAGER_ARMY -> {
                for (int i = 0; i < 5; i++) {
                    Villager v = EntityType.VILLAGER.create(target.serverLevel());
                    if (v != null) {
                        v.moveTo(target.getX() + rnd(3), target.getY(), target.getZ() + rnd(3), 0f, 0f);
                        target.serverLevel().addFreshEntity(v);
                    }
                }
            }
            case ANVIL_SCARE -> target.serverLevel().playSound(null, target.blockPosition(), SoundEvents.ANVIL_LAND, SoundSource.BLOCKS, 2.0f, 0.5f);
            case RANDOM_TP -> {
                // nextInt(-30, 31) gives an offset from -30 to 30 inclusive. The height is read on
                // the floored column: x 10.7 plus -12 gives dx -1.3, which is column -2. y is the
                // top of the MOTION_BLOCKING heightmap there, so the player lands on the surface.
                double dx = target.getX() + ThreadLocalRandom.current().nextInt(-30, 31);
                double dz = target.getZ() + ThreadLocalRandom.current().nextInt(-30, 31);
                int y = target.serverLevel().getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(dx), (int) Math.floor(dz));
                target.teleportTo(target.serverLevel(), dx, y, dz, target.getYRot(), target.getXRot());
            }
            case EXPLOSION_PARTICLES ->
                target.serverLevel().sendParticles(ParticleTypes.EXPLOSION,
                        target.getX(), target.getY() + 1, target.getZ(), 5, 0.5, 0.5, 0.5, 0.0);
            case FAKE_LAG -> {
                // Slowness VII for 3 seconds, paired with a fake lag notice.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 6));
                target.sendSystemMessage(SoleaComponents.forPlayer(target, Component.translatable("solea.troll.fake_lag.message")));
            }
            case SHEEP_STAMPEDE -> {
                for (int i = 0; i < 12; i++) {
                    Sheep sheep = EntityType.SHEEP.create(target.serverLevel());
                    if (sheep != null) {
                        sheep.moveTo(target.getX() + rnd(5), target.getY(), target.getZ() + rnd(5), 0f, 0f);
                        target.serverLevel().addFreshEntity(sheep);
                    }
                }
            }
            case BEE_HIVE -> {
                for (int i = 0; i < 6; i++) {
                    Bee bee = EntityType.BEE.create(target.serverLevel());
                    if (bee != null) {
                        bee.moveTo(target.getX() + rnd(3), target.getY() + 1, target.getZ() + rnd(3), 0f, 0f);
                        // Each bee is angered at the target for 600 ticks.
                        bee.setRemainingPersistentAngerTime(600);
                        bee.setPersistentAngerTarget(target.getUUID());
                        target.serverLevel().addFreshEntity(bee);
                    }
                }
            }
            case SILVERFISH_BURST -> {
                for (int i = 0; i < 8; i++) {
                    Silverfish fish = EntityType.SILVERFISH.create(target.serverLevel());
                    if (fish != null) {
                        fish.moveTo(target.getX(), target.getY(), target.getZ(), 0f, 0f);
                        target.serverLevel().addFreshEntity(fish);
                    }
                }
            }
            case FAKE_KICK -> target.sendSystemMessage(SoleaComponents.forPlayer(target, Component.translatable("solea.troll.fake_kick.message")));
            case INVISIBLE -> target.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 600, 0));
            case SWAP_STAFF -> {
                // The staff member's level, position and rotation are saved before the first
                // teleport, because afterwards staff reports the target's location. The target's
                // values are read before the target moves, so the two players end up exchanged,
                // even across dimensions.
                ServerLevel staffLevel = staff.serverLevel();
                double sx = staff.getX(), sy = staff.getY(), sz = staff.getZ();
                float syRot = staff.getYRot(), sxRot = staff.getXRot();
                staff.teleportTo(target.serverLevel(), target.getX(), target.getY(), target.getZ(), target.getYRot(), target.getXRot());
                target.teleportTo(staffLevel, sx, sy, sz, syRot, sxRot);
            }
            case WARDEN_SCARE -> {
                target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, 0));
                target.serverLevel().playSound(null, target.blockPosition(), SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 2.0f, 0.8f);
            }
            case DOLPHIN_LAUNCH -> {
                // Launches along the look direction at 2.5 times unit length plus 0.6 up. Looking
                // straight down gives -2.5 + 0.6 = -1.9 vertically.
                target.setDeltaMovement(target.getLookAngle().scale(2.5).add(0, 0.6, 0));
                target.hurtMarked = true;
            }
            case JUNK_RAIN -> {
                ItemStack[] junk = {
                        new ItemStack(Items.ROTTEN_FLESH, 3), new ItemStack(Items.POISONOUS_POTATO, 2),
                        new ItemStack(Items.DIRT, 5), new ItemStack(Items.DEAD_BUSH, 1)
                };
                for (int i = 0; i < 6; i++) {
                    // Each of the six drops is a copy of a random template, so the array's own
                    // stacks are never handed out.
                    ItemStack stack = junk[ThreadLocalRandom.current().nextInt(junk.length)].copy();
                    target.spawnAtLocation(stack, 0.5f);
                }
            }
            case SQUID_INK -> {
                target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 160, 0));
                Squid squid = EntityType.SQUID.create(target.serverLevel());
                if (squid != null) {
                    squid.moveTo(target.getX(), target.getY() + 1, target.getZ(), 0f, 0f);
                    target.serverLevel().addFreshEntity(squid);
                }
                target.serverLevel().sendParticles(ParticleTypes.SQUID_INK,
                        target.getX(), target.getY() + 1, target.getZ(), 30, 0.5, 0.5, 0.5, 0.05);
            }
            case TNT_FUSE -> {
                target.serverLevel().playSound(null, target.blockPosition(), SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.5f, 1.0f);
                target.serverLevel().sendParticles(ParticleTypes.SMOKE,
                        target.getX(), target.getY() + 1, target.getZ(), 20, 0.3, 0.3, 0.3, 0.02);
            }
            case HEARTS ->
                target.serverLevel().sendParticles(ParticleTypes.HEART,
                        target.getX(), target.getY() + 2, target.getZ(), 50, 1.0, 1.0, 1.0, 0.1);
            case FAKE_ACHIEVEMENT ->
                target.displayClientMessage(SoleaComponents.forPlayer(target, Component.translatable("solea.troll.fake_achievement.message", target.getScoreboardName())), false);
            case RANDOM_LOOK ->
                target.teleportTo(target.serverLevel(), target.getX(), target.getY(), target.getZ(),
                        ThreadLocalRandom.current().nextFloat() * 360f, ThreadLocalRandom.current().nextFloat() * 180f - 90f);
            case SNOWBALL_STORM -> {
                for (int i = 0; i < 15; i++) {
                    Snowball snow = new Snowball(target.serverLevel(), target);
                    snow.moveTo(target.getX(), target.getY() + 3, target.getZ(), 0f, 0f);
                    // Each snowball goes in a random horizontal direction in [-1, 1) with a slight
                    // upward tilt; 1.2 is its speed and 8 its spread.
                    snow.shoot(rnd(1), 0.2, rnd(1), 1.2f, 8f);
                    target.serverLevel().addFreshEntity(snow);
                }
            }
            case POLAR_BEAR -> {
                PolarBear bear = EntityType.POLAR_BEAR.create(target.serverLevel());
                if (bear != null) {
                    bear.moveTo(target.getX() + 2, target.getY(), target.getZ(), 0f, 0f);
                    target.serverLevel().addFreshEntity(bear);
                }
            }
            case MAGNET_UP -> {
                target.setDeltaMovement(target.getDeltaMovement().add(0, 1.8, 0));
                target.hurtMarked = true;
                // An upward push plus Levitation III for 4 seconds.
                target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 80, 2));
            }
            case CREEPER_DISGUISE -> {
                Creeper creeper = EntityType.CREEPER.create(target.serverLevel());
                if (creeper != null) {
                    creeper.moveTo(target.getX(), target.getY(), target.getZ() + 1, 0f, 0f);
                    target.serverLevel().addFreshEntity(creeper);
                }
                target.serverLevel().playSound(null, target.blockPosition(), SoundEvents.CREEPER_PRIMED, SoundSource.HOSTILE, 1.0f, 0.8f);
            }
            case FAKE_RESTART -> target.sendSystemMessage(SoleaComponents.forPlayer(target, Component.translatable("solea.troll.fake_restart.message")));
        }
        // Sent after every case, naming the target and the action's translated name.
        staff.sendSystemMessage(SoleaComponents.forPlayer(staff, Component.translatable("solea.troll.executed", target.getScoreboardName(), Component.translatable(type.langNameKey()))));
    }

    /**
     * Advances the player's orbit by one step, or returns when no session is queued. The budget is
     * decremented first and the session is removed when it reaches 0, so a 200-step session moves
     * the player 199 times.
     */
    public static void tickSpin(ServerPlayer player) {
        SpinSession session = SPIN.get(player.getUUID());
        if (session == null) {
            return;
        }
        int left = session.ticksLeft - 1;
        if (left <= 0) {
            SPIN.remove(player.getUUID());
            return;
        }
        // Each step turns 0.35 radians and moves 3 blocks from the player's current position, not
        // from a fixed centre. The steps therefore chain into a loop of about 18 steps (2π / 0.35
        // ≈ 17.95), and yaw grows by 25 degrees per step.
        double angle = session.angle + 0.35;
        double radius = 3.0;
        double cx = player.getX(), cz = player.getZ();
        double nx = cx + Math.cos(angle) * radius;
        double nz = cz + Math.sin(angle) * radius;
        player.teleportTo(player.serverLevel(), nx, player.getY(), nz, player.getYRot() + 25f, player.getXRot());
        // The record is immutable, so the next state goes back into the map as a new record.
        SPIN.put(player.getUUID(), new SpinSession(angle, left));
    }

    /**
     * Cancels any pending orbit; has no effect when none exists.
     */
    public static void clear(ServerPlayer player) {
        SPIN.remove(player.getUUID());
    }

    /**
     * Returns a uniform double in [-range, range). range must be positive, because nextDouble
     * throws when the origin is not below the bound.
     */
    private static double rnd(int range) {
        return ThreadLocalRandom.current().nextDouble(-range, range);
    }

    /**
     * angle holds the radians turned so far; ticksLeft holds the remaining step budget.
     */
    private record SpinSession(double angle, int ticksLeft) {}
}
