// Stand-in for the host (NeoForge): not the real PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    /**
     * NeoForge also has getHand() and getFace(); the stub has neither.
     */
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    /** The item in the hand used (empty when it is empty). */
    public ItemStack getItemStack() { return getEntity().getItemInHand(hand); }
    /** The block clicked, or the position of the target entity. */
    public BlockPos getPos() { return pos; }
    public Level getLevel() { return getEntity().level(); }

    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand, target.blockPosition(), null);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        /**
         * NeoForge adds getHitVec and use-block and use-item results; none exist here.
         */
        private final BlockHitResult hitVec;

        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
            super(player, hand, pos, hitVec == null ? null : hitVec.getDirection());
            this.hitVec = hitVec;
        }
    }

    public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        /**
         * NeoForge reads the action with getAction(); the stub has no getter.
         */
        private final Action action;

        public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) {
            super(player, InteractionHand.MAIN_HAND, pos, face);
            this.action = action;
        }

        public static enum Action {
            START, STOP, ABORT, CLIENT_HOLD;
        }
    }
}
