// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Slime.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Slime extends Mob {
    private int size = 1;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        xpReward = size;
    }

    public int getSize() { return size; }

    /** Size 1..127; max health is size squared, XP is the size. */
    public void setSize(int size, boolean resetHealth) {
        this.size = Math.clamp(size, 1, 127);
        // Sets only max health, while the real slime also scales movement speed, attack damage and
        // its hitbox.
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(this.size * this.size);
        xpReward = this.size;
        if (resetHealth) setHealth(getMaxHealth());
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Size", size - 1);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        setSize(tag.getInt("Size") + 1, false);
        super.readAdditionalSaveData(tag);
    }
}
