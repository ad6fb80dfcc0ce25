// Stand-in for the host (Minecraft): not the real ParticleOptions.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
