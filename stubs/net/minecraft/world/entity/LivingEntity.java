// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity extends Entity {
    protected LivingEntity() {}
    public boolean addEffect(MobEffectInstance a0) { return false; }
    public AttributeInstance getAttribute(Holder<Attribute> a0) { return null; }
    public ItemStack getItemBySlot(EquipmentSlot a0) { return null; }
    public ItemStack getMainHandItem() { return null; }
    public float getMaxHealth() { return 0; }
    public void heal(float a0) { }
    public boolean removeEffect(Holder<MobEffect> a0) { return false; }
    public void setHealth(float a0) { }
    public void setItemInHand(InteractionHand a0, ItemStack a1) { }
    public void setItemSlot(EquipmentSlot a0, ItemStack a1) { }
}
