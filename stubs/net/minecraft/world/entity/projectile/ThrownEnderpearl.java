// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ThrownEnderpearl.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ThrownEnderpearl extends Projectile {
    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) {
        super(type, level);
    }

    /** Thrown by {@code shooter}: starts just below its eyes. */
    public ThrownEnderpearl(Level level, LivingEntity shooter) {
        this(EntityType.ENDER_PEARL, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        setOwner(shooter);
    }
}
