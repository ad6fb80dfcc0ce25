// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real InteractionHand.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND;
}
