// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Snowball.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Snowball extends Projectile {
    public Snowball(EntityType<? extends Snowball> type, Level level) {
        super(type, level);
    }

    /** Thrown by {@code shooter}: starts just below its eyes. */
    public Snowball(Level level, LivingEntity shooter) {
        this(EntityType.SNOWBALL, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        setOwner(shooter);
    }
}
