// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real BossEvent.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

/** A boss bar's id, name, progress (0..1), color and overlay; ServerBossEvent shows it to players. */
public abstract class BossEvent {
    private final UUID id = UUID.randomUUID();
    protected Component name;
    protected float progress = 1.0F;
    protected BossEvent.BossBarColor color = BossBarColor.PINK;
    protected BossEvent.BossBarOverlay overlay = BossBarOverlay.PROGRESS;

    protected BossEvent() {}

    public UUID getId() { return id; }
    public Component getName() { return name; }
    public void setName(Component name) { this.name = name; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    public BossEvent.BossBarColor getColor() { return color; }
    public void setColor(BossEvent.BossBarColor color) { this.color = color; }
    public BossEvent.BossBarOverlay getOverlay() { return overlay; }
    public void setOverlay(BossEvent.BossBarOverlay overlay) { this.overlay = overlay; }

    public static enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE;
    }
    public static enum BossBarOverlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20;
    }
}
