// Stand-in for the host (NeoForge): not the real MobSpawnEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class MobSpawnEvent extends EntityEvent {
    /**
     * NeoForge exposes the level through getLevel(); the stub has no getter for it.
     */
    private final ServerLevelAccessor level;
    private final double x;
    private final double y;
    private final double z;

    protected MobSpawnEvent(Mob mob, ServerLevelAccessor level, double x, double y, double z) {
        super(mob);
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Mob getEntity() { return (Mob) super.getEntity(); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    /** Whether the mob may spawn where it stands; FAIL stops the spawn. */
    public static class PositionCheck extends MobSpawnEvent {
        /**
         * getSpawnType and getSpawner exist in NeoForge but not in this stub.
         */
        private final MobSpawnType spawnType;
        private final BaseSpawner spawner;
        private Result result = Result.DEFAULT;

        public PositionCheck(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType, BaseSpawner spawner) {
            super(mob, level, mob.getX(), mob.getY(), mob.getZ());
            this.spawnType = spawnType;
            this.spawner = spawner;
        }

        public void setResult(Result result) { this.result = result; }
        public Result getResult() { return result; }

        public static enum Result {
            SUCCEED, DEFAULT, FAIL;
        }
    }
}
