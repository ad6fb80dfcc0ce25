// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Phantom.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Phantom extends Mob {
    public Phantom(EntityType<? extends Phantom> type, Level level) {
        super(type, level);
        xpReward = 5;
    }
}
