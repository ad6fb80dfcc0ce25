// Stand-in for the host (Minecraft): not the real BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Each registry is read from its constants class on first use (see MappedRegistry). */
public class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM = new MappedRegistry<>(Registries.ITEM, Item.class, () -> Items.class, "air");
    public static final DefaultedRegistry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK, Block.class, () -> Blocks.class, "air");
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE, EntityType.class, () -> EntityType.class, "pig");
    public static final Registry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT, MobEffect.class, () -> MobEffects.class, null);
    public static final DefaultedRegistry<VillagerType> VILLAGER_TYPE = new MappedRegistry<>(Registries.VILLAGER_TYPE, VillagerType.class, () -> VillagerType.class, "plains");
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE, DataComponentType.class, () -> DataComponents.class, null);
    public static final DefaultedRegistry<VillagerProfession> VILLAGER_PROFESSION = new MappedRegistry<>(Registries.VILLAGER_PROFESSION, VillagerProfession.class, () -> VillagerProfession.class, "none");
}
