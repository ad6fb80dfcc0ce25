// Stand-in for the host (Minecraft): not the real Explosion. Only who caused it (the console clears the blocks).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class Explosion {
    private final Entity source;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, Explosion.BlockInteraction blockInteraction) {
        this.source = source;
    }

    public static enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK }

    /** The living entity that caused it (none for a plain explosion). */
    public LivingEntity getIndirectSourceEntity() { return source instanceof LivingEntity living ? living : null; }
}
