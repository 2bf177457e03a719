// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.util;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Iron's Spellbooks' particles, registered under irons_spellbooks ids. */
public class ParticleHelper {
    public static final ParticleOptions BLOOD = register("blood"), UNSTABLE_ENDER = register("unstable_ender"), ENDER_SPARKS = register("ender_sparks"),
            EMBERS = register("embers"), WISP = register("wisp"), SNOWFLAKE = register("snowflake"), ELECTRICITY = register("electricity");

    private static ParticleOptions register(String id) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", id), new SimpleParticleType());
    }
}
