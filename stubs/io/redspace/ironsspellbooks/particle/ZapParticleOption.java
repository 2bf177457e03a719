// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.particle;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/** A zap particle that arcs to the destination. */
public record ZapParticleOption(Vec3 destination) implements ParticleOptions {
    private static final ParticleType<ZapParticleOption> TYPE = Registry.register(BuiltInRegistries.PARTICLE_TYPE,
            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "zap"), new ParticleType<>() {});

    @Override public ParticleType<?> getType() { return TYPE; }
}
