// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Villager.
package net.minecraft.world.entity.npc;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/**
 * Only the villager data is saved. Vanilla villagers also save their trade offers, experience and
 * gossip.
 */
public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public void setVillagerData(VillagerData data) { this.villagerData = data; }
    public void setOffers(MerchantOffers offers) { this.offers = offers; }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        CompoundTag data = new CompoundTag();
        data.putString("type", BuiltInRegistries.VILLAGER_TYPE.getKey(villagerData.getType()).toString());
        data.putString("profession", BuiltInRegistries.VILLAGER_PROFESSION.getKey(villagerData.getProfession()).toString());
        data.putInt("level", villagerData.getLevel());
        tag.put("VillagerData", data);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (!tag.contains("VillagerData")) return;
        CompoundTag data = tag.getCompound("VillagerData");
        villagerData = new VillagerData(
                BuiltInRegistries.VILLAGER_TYPE.get(ResourceLocation.tryParse(data.getString("type"))),
                BuiltInRegistries.VILLAGER_PROFESSION.get(ResourceLocation.tryParse(data.getString("profession"))),
                data.getInt("level"));
    }
}
