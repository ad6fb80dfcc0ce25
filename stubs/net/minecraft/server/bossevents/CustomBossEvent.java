// Stand-in for the host (Minecraft): not the real CustomBossEvent.
package net.minecraft.server.bossevents;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;

/**
 * Unlike the real class, no value, maximum or saved list of player ids is kept.
 */
public class CustomBossEvent extends ServerBossEvent {
    private final ResourceLocation id;

    public CustomBossEvent(ResourceLocation id, Component name) {
        super(name, BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.PROGRESS);
        this.id = id;
    }
}
