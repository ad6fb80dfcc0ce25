// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real BossEvent.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** A boss bar's name, progress (0..1), color and overlay; ServerBossEvent shows it to players. */
public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;
    protected BossEvent.BossBarColor color = BossBarColor.PINK;
    protected BossEvent.BossBarOverlay overlay = BossBarOverlay.PROGRESS;

    protected BossEvent() {}

    public void setName(Component name) { this.name = name; }
    public void setProgress(float progress) { this.progress = progress; }
    public void setColor(BossEvent.BossBarColor color) { this.color = color; }
    public void setOverlay(BossEvent.BossBarOverlay overlay) { this.overlay = overlay; }

    public static enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE;
    }
    public static enum BossBarOverlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20;
    }
}
