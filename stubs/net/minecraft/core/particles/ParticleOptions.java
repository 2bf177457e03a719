// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
