// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Projectile.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A thrown or shot entity: flies by its delta movement each tick and is gone when it hits a block. */
public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID != null && level() instanceof ServerLevel sl) cachedOwner = sl.getEntity(ownerUUID);
        return cachedOwner;
    }

    /** Sets the motion toward (x, y, z) at {@code velocity}, spread by {@code inaccuracy} (vanilla formula). */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        Vec3 dir = new Vec3(x, y, z).normalize()
                .add(r.nextGaussian() * 0.0075 * inaccuracy, r.nextGaussian() * 0.0075 * inaccuracy, r.nextGaussian() * 0.0075 * inaccuracy)
                .scale(velocity);
        setDeltaMovement(dir);
        double horiz = Math.sqrt(dir.x * dir.x + dir.z * dir.z);
        setYRot((float) (Math.atan2(dir.x, dir.z) * 180 / Math.PI));
        setXRot((float) (Math.atan2(dir.y, horiz) * 180 / Math.PI));
    }

    /** The motion of the next tick: air drag and gravity. */
    protected Vec3 nextMotion(Vec3 motion) { return motion.scale(0.99).add(0, -0.03, 0); }

    @Override
    public void tick() {
        super.tick();
        Vec3 d = getDeltaMovement();
        setPos(getX() + d.x, getY() + d.y, getZ() + d.z);
        setDeltaMovement(nextMotion(d));
        Level level = level();
        if (level == null) return;
        if (getY() < level.getMinBuildHeight() || !level.getBlockState(blockPosition()).isAir()) discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        cachedOwner = null;
    }
}
