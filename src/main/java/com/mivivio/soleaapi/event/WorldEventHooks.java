package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.events.EventRewardUtil;
import com.mivivio.soleaapi.events.WorldEventRunner;
import com.mivivio.soleaapi.events.WorldEventScheduler;
import com.mivivio.soleaapi.events.WorldEventType;
import com.mivivio.soleaapi.events.impl.BuiltinWorldEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Runs the world event scheduler and applies the gameplay flags of the active event. Every flag
 * reads WorldEventRunner.getActive, which is null unless an event is in its ACTIVE phase.
 */
public final class WorldEventHooks {

	@SubscribeEvent
	public void onServerTick(ServerTickEvent.Post event) {
		// Every tick: event effects key off the tick count and the boss bar is refreshed per call.
		WorldEventScheduler.tick(event.getServer());
	}

	/**
	 * Mob drops get extra copies: 2.0x doubles every stack, 1.5x adds half of it, the odd item
	 * going to a coin flip. Player deaths are left alone, so inventories are never duplicated.
	 * LOWEST priority, so cancelled drops are not touched.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onDrops(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity instanceof Player || entity.getServer() == null) {
			return;
		}
		double multiplier = BuiltinWorldEvents.lootMultiplier(WorldEventRunner.getActive(entity.getServer()));
		if (multiplier <= 1.0) {
			return;
		}
		List<ItemEntity> extra = new ArrayList<>();
		for (ItemEntity drop : event.getDrops()) {
			ItemStack stack = drop.getItem();
			int count = extraCount(stack.getCount(), multiplier);
			if (count > 0) {
				extra.add(new ItemEntity(entity.level(), drop.getX(), drop.getY(), drop.getZ(),
						stack.copyWithCount(count)));
			}
		}
		event.getDrops().addAll(extra);
	}

	/**
	 * XP dropped by mobs is multiplied and rounded; player deaths are left alone.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onExperienceDrop(LivingExperienceDropEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity instanceof Player || entity.getServer() == null) {
			return;
		}
		double multiplier = BuiltinWorldEvents.xpMultiplier(WorldEventRunner.getActive(entity.getServer()));
		if (multiplier != 1.0) {
			event.setDroppedExperience((int) Math.round(event.getDroppedExperience() * multiplier));
		}
	}

	/**
	 * Peaceful hour stops every monster spawn, the phantom ban stops phantoms.
	 */
	@SubscribeEvent
	public void onSpawnCheck(MobSpawnEvent.PositionCheck event) {
		Mob mob = event.getEntity();
		if (mob.getServer() == null) {
			return;
		}
		WorldEventType active = WorldEventRunner.getActive(mob.getServer());
		if (BuiltinWorldEvents.blockHostileSpawn(active) && mob.getType().getCategory() == MobCategory.MONSTER) {
			event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
			return;
		}
		if (BuiltinWorldEvents.blockPhantomSpawn(active) && mob.getType() == EntityType.PHANTOM) {
			event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
		}
	}

	@SubscribeEvent
	public void onIncomingDamage(LivingIncomingDamageEvent event) {
		LivingEntity entity = event.getEntity();
		// "fall" is the message id of the vanilla fall damage type.
		if (entity.getServer() == null || !"fall".equals(event.getSource().getMsgId())) {
			return;
		}
		if (BuiltinWorldEvents.noFallDamage(WorldEventRunner.getActive(entity.getServer()))) {
			event.setCanceled(true);
		}
	}

	/**
	 * Gold rush gives one extra raw gold per gold ore, diamond rush one extra diamond per diamond
	 * ore. Creative players get no drops, so no bonus either. LOWEST priority, so a break refused
	 * by a claim gives nothing.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onBreak(BlockEvent.BreakEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level)) {
			return;
		}
		if (!(event.getPlayer() instanceof ServerPlayer player)
				|| player.gameMode.getGameModeForPlayer() == GameType.CREATIVE) {
			return;
		}
		WorldEventType active = WorldEventRunner.getActive(level.getServer());
		Block block = event.getState().getBlock();
		ItemStack bonus = ItemStack.EMPTY;
		if (BuiltinWorldEvents.isGoldRush(active) && isGoldOre(block)) {
			bonus = new ItemStack(Items.RAW_GOLD);
		} else if (BuiltinWorldEvents.isDiamondRush(active) && isDiamondOre(block)) {
			bonus = new ItemStack(Items.DIAMOND);
		}
		if (bonus.isEmpty()) {
			return;
		}
		// Dropped at the centre of the broken block.
		level.addFreshEntity(new ItemEntity(level, event.getPos().getX() + 0.5, event.getPos().getY() + 0.5,
				event.getPos().getZ() + 0.5, bonus));
	}

	/**
	 * Mini-bosses carry the "solea_miniboss" tag. The player who lands the killing blow gets the
	 * MINI_BOSS reward, even after the event has ended.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onDeath(LivingDeathEvent event) {
		if (!event.getEntity().getTags().contains("solea_miniboss")) {
			return;
		}
		if (event.getSource().getEntity() instanceof ServerPlayer killer) {
			EventRewardUtil.grant(killer, WorldEventType.MINI_BOSS);
		}
	}

	private static boolean isGoldOre(Block block) {
		return block == Blocks.GOLD_ORE || block == Blocks.DEEPSLATE_GOLD_ORE;
	}

	private static boolean isDiamondOre(Block block) {
		return block == Blocks.DIAMOND_ORE || block == Blocks.DEEPSLATE_DIAMOND_ORE;
	}

	/**
	 * For 1.5x and a stack of 3: 1.5 extra, so 1 plus a coin flip for the half.
	 */
	private static int extraCount(int count, double multiplier) {
		double extra = count * (multiplier - 1.0);
		int whole = (int) extra;
		if (ThreadLocalRandom.current().nextDouble() < extra - whole) {
			whole++;
		}
		return whole;
	}
}
