// Stand-in for the host (Minecraft): not the real SimpleParticleType.
package net.minecraft.core.particles;

/** A particle with no options. */
public class SimpleParticleType implements ParticleOptions {
    private final boolean overrideLimiter;

    public SimpleParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }
}
