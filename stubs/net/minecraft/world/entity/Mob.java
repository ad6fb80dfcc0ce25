// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Mob.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

/** A mob: no AI or pathfinding in the stand-in, only its flags, target, XP and death loot. */
public abstract class Mob extends LivingEntity {
    /** Vanilla's default chance that a piece of equipment drops when a player kills the mob; above 1 it always drops. */
    private static final float EQUIPMENT_DROP_CHANCE = 0.085f;
    /** Vanilla loot of the mobs whose drops exist among the stand-in's items: item, min and max count. */
    private record Loot(Item item, int min, int max) { }
    /**
     * Fixed counts stand in for loot tables, so there is no looting bonus or other loot condition
     * as real drops apply.
     */
    private static final Map<EntityType<?>, List<Loot>> LOOT = Map.of(
            EntityType.ZOMBIE, List.of(new Loot(Items.ROTTEN_FLESH, 0, 2)),
            EntityType.HUSK, List.of(new Loot(Items.ROTTEN_FLESH, 0, 2)),
            EntityType.DROWNED, List.of(new Loot(Items.ROTTEN_FLESH, 0, 2)),
            EntityType.ZOMBIFIED_PIGLIN, List.of(new Loot(Items.ROTTEN_FLESH, 0, 1), new Loot(Items.GOLD_NUGGET, 0, 1)),
            EntityType.SKELETON, List.of(new Loot(Items.ARROW, 0, 2)),
            EntityType.STRAY, List.of(new Loot(Items.ARROW, 0, 2)),
            EntityType.CHICKEN, List.of(new Loot(Items.FEATHER, 0, 2)),
            EntityType.SHEEP, List.of(new Loot(Items.WHITE_WOOL, 1, 1)),
            EntityType.SQUID, List.of(new Loot(Items.INK_SAC, 1, 3)),
            EntityType.PHANTOM, List.of(new Loot(Items.PHANTOM_MEMBRANE, 0, 1)));
    protected final Random random = new Random();
    protected int xpReward;
    private boolean persistenceRequired;
    private boolean noAi;
    private final EnumMap<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public void setPersistenceRequired() { this.persistenceRequired = true; }
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    protected float getEquipmentDropChance(EquipmentSlot slot) { return dropChances.getOrDefault(slot, EQUIPMENT_DROP_CHANCE); }

    /** XP a player gets for killing this mob. */
    protected int getBaseExperienceReward() { return xpReward; }

    /** Loot, equipment (each at its drop chance, only when a player hit it unless the chance is above 1), LivingDropsEvent, then the XP for the player. */
    @Override
    protected void dropAllDeathLoot(DamageSource source) {
        boolean recentlyHit = wasRecentlyHitByPlayer();
        List<ItemEntity> drops = new ArrayList<>();
        for (Loot loot : getLoot()) {
            int count = loot.min() + random.nextInt(loot.max() - loot.min() + 1);
            if (count > 0) drops.add(new ItemEntity(level(), getX(), getY(), getZ(), new ItemStack(loot.item(), count)));
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            float chance = getEquipmentDropChance(slot);
            if (!stack.isEmpty() && (recentlyHit || chance > 1) && random.nextFloat() < chance) {
                // Drops an exact copy, while the real mob gives a damageable item random wear when
                // its chance is at most 1 and skips items enchanted to prevent dropping.
                drops.add(new ItemEntity(level(), getX(), getY(), getZ(), stack.copy()));
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, recentlyHit)).isCanceled()) {
            for (ItemEntity drop : drops) level().addFreshEntity(drop);
        }
        if (recentlyHit) {
            Player player = lastHurtByPlayer;
            // The reward is xpReward alone, while the real mob with a positive reward adds 1 to 3
            // points for each worn item whose drop chance is at most 1.
            LivingExperienceDropEvent xp = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, player, getBaseExperienceReward()));
            // the orbs would fly to the killer: the stand-in gives the points directly
            if (!xp.isCanceled() && xp.getDroppedExperience() > 0) player.giveExperiencePoints(xp.getDroppedExperience());
        }
    }

    private List<Loot> getLoot() {
        if (this instanceof Slime slime && slime.getSize() == 1)
            return List.of(new Loot(Items.SLIME_BALL, 0, 2));
        return LOOT.getOrDefault(getType(), List.of());
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
        if (noAi) tag.putBoolean("NoAI", true);
        tag.put("HandDropChances", saveDropChances(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND));
        tag.put("ArmorDropChances", saveDropChances(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        persistenceRequired = tag.getBoolean("PersistenceRequired");
        noAi = tag.getBoolean("NoAI");
        loadDropChances(tag.getList("HandDropChances", Tag.TAG_FLOAT), EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND);
        loadDropChances(tag.getList("ArmorDropChances", Tag.TAG_FLOAT), EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD);
    }

    private ListTag saveDropChances(EquipmentSlot... slots) {
        ListTag list = new ListTag();
        for (EquipmentSlot slot : slots) list.add(FloatTag.valueOf(getEquipmentDropChance(slot)));
        return list;
    }

    private void loadDropChances(ListTag list, EquipmentSlot... slots) {
        for (int i = 0; i < slots.length && i < list.size(); i++) dropChances.put(slots[i], list.getFloat(i));
    }
}
