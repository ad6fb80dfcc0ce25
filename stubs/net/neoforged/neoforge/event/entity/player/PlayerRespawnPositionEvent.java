// Stand-in for the host (NeoForge): not the real PlayerRespawnPositionEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.portal.DimensionTransition;

public class PlayerRespawnPositionEvent extends PlayerEvent {
    /**
     * Unlike NeoForge, the original transition and fromEndFight have no getters here.
     */
    private final DimensionTransition originalTransition;
    private final boolean fromEndFight;
    private DimensionTransition transition;

    public PlayerRespawnPositionEvent(ServerPlayer player, DimensionTransition transition, boolean fromEndFight) {
        super(player);
        this.originalTransition = transition;
        this.transition = transition;
        this.fromEndFight = fromEndFight;
    }

    @Override
    public ServerPlayer getEntity() { return (ServerPlayer) super.getEntity(); }
    public DimensionTransition getDimensionTransition() { return transition; }
    public void setDimensionTransition(DimensionTransition transition) { this.transition = transition; }
}
