// Stand-in for the host (Minecraft): not the real ParticleTypes.
package net.minecraft.core.particles;

/**
 * Each constant is a bare instance built with overrideLimiter false, and no registry entry is made
 * for it here; vanilla registers every particle type under its name.
 */
public class ParticleTypes {
    public static final SimpleParticleType CRIT = new SimpleParticleType(false);
    public static final SimpleParticleType DRAGON_BREATH = new SimpleParticleType(false);
    public static final SimpleParticleType END_ROD = new SimpleParticleType(false);
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType(false);
    public static final SimpleParticleType FIREWORK = new SimpleParticleType(false);
    public static final SimpleParticleType GLOW = new SimpleParticleType(false);
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType(false);
    public static final SimpleParticleType HEART = new SimpleParticleType(false);
    public static final SimpleParticleType NOTE = new SimpleParticleType(false);
    public static final SimpleParticleType SMOKE = new SimpleParticleType(false);
    public static final SimpleParticleType SQUID_INK = new SimpleParticleType(false);
}
