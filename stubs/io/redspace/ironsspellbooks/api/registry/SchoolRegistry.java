// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

/** The schools of magic; Iron's Spellbooks registers them when it loads. */
public class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY = ResourceKey.createRegistryKey(id("schools"));
    public static final Registry<SchoolType> REGISTRY = new MappedRegistry<>(SCHOOL_REGISTRY_KEY);

    public static final ResourceLocation FIRE_RESOURCE = id("fire"), ICE_RESOURCE = id("ice"), LIGHTNING_RESOURCE = id("lightning"),
            HOLY_RESOURCE = id("holy"), ENDER_RESOURCE = id("ender"), BLOOD_RESOURCE = id("blood"),
            EVOCATION_RESOURCE = id("evocation"), NATURE_RESOURCE = id("nature"), ELDRITCH_RESOURCE = id("eldritch");

    public static final DeferredHolder<SchoolType, SchoolType> FIRE = school(FIRE_RESOURCE), ICE = school(ICE_RESOURCE),
            LIGHTNING = school(LIGHTNING_RESOURCE), HOLY = school(HOLY_RESOURCE), ENDER = school(ENDER_RESOURCE),
            BLOOD = school(BLOOD_RESOURCE), EVOCATION = school(EVOCATION_RESOURCE), NATURE = school(NATURE_RESOURCE),
            ELDRITCH = school(ELDRITCH_RESOURCE);

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", path); }

    private static DeferredHolder<SchoolType, SchoolType> school(ResourceLocation id) {
        Registry.register(REGISTRY, id, new SchoolType(id));
        return DeferredHolder.create(ResourceKey.create(SCHOOL_REGISTRY_KEY, id));
    }

    public static SchoolType getSchool(ResourceLocation id) { return REGISTRY.get(id); }
}
