// Stand-in for the host (Minecraft): not the real Explosion. Who caused it and where (the console clears the blocks).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Entity source;
    private final Vec3 center;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, Explosion.BlockInteraction blockInteraction) {
        this.source = source;
        this.center = new Vec3(x, y, z);
    }

    public static enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK }

    public Vec3 center() { return center; }

    /** The living entity that caused it (none for a plain explosion). */
    public LivingEntity getIndirectSourceEntity() { return source instanceof LivingEntity living ? living : null; }
}
