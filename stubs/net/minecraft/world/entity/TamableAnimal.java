// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real TamableAnimal.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /**
     * Tameness follows the owner here, while the real class keeps a separate tame flag set through
     * setTame.
     */
    public boolean isTame() { return ownerUUID != null; }
    public void setOwnerUUID(UUID owner) { this.ownerUUID = owner; }
    public void tame(Player player) { setOwnerUUID(player.getUUID()); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
    }
}
