// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real LightningBolt.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A flash that is gone after a few ticks (it hurts nothing in the stand-in). */
public class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }

    @Override
    public void tick() {
        super.tick();
        if (--life < 0) discard();
    }
}
