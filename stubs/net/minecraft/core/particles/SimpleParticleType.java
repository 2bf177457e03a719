// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

/** A particle type without parameters; it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override public SimpleParticleType getType() { return this; }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(this)); }
}
