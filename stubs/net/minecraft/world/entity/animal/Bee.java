// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Bee.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Bee extends Animal {
    private int remainingPersistentAngerTime;
    private UUID persistentAngerTarget;

    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }

    public void setRemainingPersistentAngerTime(int ticks) { this.remainingPersistentAngerTime = ticks; }
    public void setPersistentAngerTarget(UUID target) { this.persistentAngerTarget = target; }
}
