// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Squid.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Squid extends Mob {
    public Squid(EntityType<? extends Squid> type, Level level) {
        super(type, level);
    }

    @Override
    protected int getBaseExperienceReward() { return 1 + random.nextInt(3); }
}
