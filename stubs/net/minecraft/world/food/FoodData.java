// Stand-in for the host (Minecraft): not the real FoodData.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;

/** Hunger (0..20) and saturation; nothing drains them in the stand-in. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public FoodData() {}

    public void setFoodLevel(int level) { foodLevel = level; }

    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("foodLevel", 99)) {
            foodLevel = tag.getInt("foodLevel");
            saturationLevel = tag.getFloat("foodSaturationLevel");
        }
    }

    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("foodLevel", foodLevel);
        tag.putFloat("foodSaturationLevel", saturationLevel);
    }
}
