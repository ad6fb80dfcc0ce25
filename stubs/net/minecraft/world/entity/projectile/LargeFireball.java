// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real LargeFireball.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A ghast fireball: no gravity, flies along its direction; no explosion in the stand-in (whatever the power), it is gone on impact. */
public class LargeFireball extends Projectile {
    private Vec3 direction = Vec3.ZERO;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    public LargeFireball(Level level, LivingEntity owner, Vec3 movement, int explosionPower) {
        this(EntityType.FIREBALL, level);
        setPos(owner.getX(), owner.getY(), owner.getZ());
        setOwner(owner);
        direction = movement.normalize();
        setDeltaMovement(direction.scale(0.1));
    }

    /** No gravity: it speeds up along its direction (vanilla acceleration 0.1, inertia 0.95). */
    @Override
    protected Vec3 nextMotion(Vec3 motion) { return motion.add(direction.scale(0.1)).scale(0.95); }
}
