// Stand-in for the host (Minecraft): not the real DimensionTransition.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record DimensionTransition(ServerLevel newLevel, Vec3 pos, Vec3 speed, float yRot, float xRot, boolean missingRespawnBlock, DimensionTransition.PostDimensionTransition postDimensionTransition) {
    public static final DimensionTransition.PostDimensionTransition DO_NOTHING = entity -> { };

    public static interface PostDimensionTransition {
        void onTransition(Entity entity);
    }
}
