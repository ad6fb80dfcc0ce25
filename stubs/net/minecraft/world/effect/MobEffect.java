// Stand-in for the host (Minecraft): not the real MobEffect.
package net.minecraft.world.effect;

/** An effect kind; its id is the key of its holder in MobEffects. */
public class MobEffect {
    protected MobEffect() {}
}
