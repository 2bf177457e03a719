// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

/** Iron's Spellbooks' sounds, registered under irons_spellbooks ids. */
public class SoundRegistry {
    public static final DeferredHolder<SoundEvent, SoundEvent> ELECTROCUTE_LOOP = register("electrocute_loop"), ELDRITCH_BLAST = register("eldritch_blast");

    /**
     * This registers the sound when the class loads, then wraps only its key. Iron's Spellbooks
     * uses a DeferredRegister instead.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", path);
        Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
        return DeferredHolder.create(ResourceKey.create(Registries.SOUND_EVENT, id));
    }
}
