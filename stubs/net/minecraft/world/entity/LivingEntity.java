// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(type.getMaxHealth());
        health = getMaxHealth();
    }

    // attributes and health
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Creates an instance for any attribute on first use, while the real entity has only the
        // attributes its type registers and returns null for any other.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }
    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.clamp(health, 0f, getMaxHealth()); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }

    // effects
    /** Adds the effect, or replaces the current one when it is stronger or (same level) lasts longer. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        // A stronger but shorter effect simply replaces the old one here, while the real entity
        // keeps the longer, weaker one hidden underneath and falls back to it.
        boolean replace = old == null
                || effect.getAmplifier() > old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && !old.isInfiniteDuration()
                   && (effect.isInfiniteDuration() || old.getDuration() < effect.getDuration());
        if (replace) activeEffects.put(effect.getEffect(), effect);
        return replace;
    }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    @Override
    public void tick() {
        super.tick();
        activeEffects.values().removeIf(e -> !e.tick());
    }

    // equipment
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    // damage and death
    public boolean isInvulnerableTo(DamageSource source) {
        return isRemoved() || isInvulnerable() && !source.bypassesInvulnerability();
    }

    /** Fires LivingIncomingDamageEvent (cancelled: no damage), takes the health off, dies at 0. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || isDeadOrDying()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        if (source.getEntity() instanceof Player player) {
            lastHurtByPlayer = player;
            lastHurtByPlayerTime = tickCount;
        }
        // The event amount comes straight off health, with no armor, absorption or hurt cooldown
        // as the real entity applies.
        setHealth(health - event.getAmount());
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Fires LivingDeathEvent (cancelled: nothing more happens), drops the loot; a mob then leaves the level (a player waits to respawn). */
    public void die(DamageSource source) {
        if (isRemoved()) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dropAllDeathLoot(source);
        // The mob is removed at once, whereas a real one first lies for a 20-tick death animation.
        if (!(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    protected boolean wasRecentlyHitByPlayer() {
        return lastHurtByPlayer != null && tickCount - lastHurtByPlayerTime < 100;
    }

    protected void dropAllDeathLoot(DamageSource source) { }

    @Override
    public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    // saving
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Attributes are not written, unlike the real entity, which saves them so that a changed
        // max health survives a reload.
        tag.putFloat("Health", health);
        ListTag effects = new ListTag();
        for (MobEffectInstance e : activeEffects.values()) effects.add(e.save());
        if (!effects.isEmpty()) tag.put("active_effects", effects);
        if (!(this instanceof Player)) {
            tag.put("HandItems", saveItems(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND));
            tag.put("ArmorItems", saveItems(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD));
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health", Tag.TAG_ANY_NUMERIC)) setHealth(tag.getFloat("Health"));
        ListTag effects = tag.getList("active_effects", Tag.TAG_COMPOUND);
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance e = MobEffectInstance.load(effects.getCompound(i));
            if (e != null) activeEffects.put(e.getEffect(), e);
        }
        if (!(this instanceof Player)) {
            loadItems(tag.getList("HandItems", Tag.TAG_COMPOUND), EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND);
            loadItems(tag.getList("ArmorItems", Tag.TAG_COMPOUND), EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD);
        }
    }

    private ListTag saveItems(EquipmentSlot... slots) {
        ListTag list = new ListTag();
        for (EquipmentSlot slot : slots) {
            ItemStack stack = getItemBySlot(slot);
            list.add(stack.isEmpty() ? new CompoundTag() : stack.save(registryAccess()));
        }
        return list;
    }

    private void loadItems(ListTag list, EquipmentSlot... slots) {
        for (int i = 0; i < slots.length && i < list.size(); i++) {
            setItemSlot(slots[i], ItemStack.parseOptional(registryAccess(), list.getCompound(i)));
        }
    }
}
