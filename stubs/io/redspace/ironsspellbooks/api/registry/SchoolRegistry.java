// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;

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

    /** Each school with the colour of its name. */
    public static final DeferredHolder<SchoolType, SchoolType> FIRE = school(FIRE_RESOURCE, 0xF05A28), ICE = school(ICE_RESOURCE, 0x9ADCF4),
            LIGHTNING = school(LIGHTNING_RESOURCE, 0xEBD934), HOLY = school(HOLY_RESOURCE, 0xFFF2A8), ENDER = school(ENDER_RESOURCE, 0xA34FE0),
            BLOOD = school(BLOOD_RESOURCE, 0xB11B1B), EVOCATION = school(EVOCATION_RESOURCE, 0xBFBFBF), NATURE = school(NATURE_RESOURCE, 0x5FC43C),
            ELDRITCH = school(ELDRITCH_RESOURCE, 0x2F9C8E);

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", path); }

    /** Registers the school and the damage type its spells deal (ISS's data adds "<school>_magic"). */
    private static DeferredHolder<SchoolType, SchoolType> school(ResourceLocation id, int color) {
        // The school is registered when this class loads; ISS registers its schools through a
        // DeferredRegister when the registry event fires.
        SchoolType school = Registry.register(REGISTRY, id, new SchoolType(id, color));
        @SuppressWarnings("unchecked") Registry<DamageType> damageTypes = (Registry<DamageType>) BuiltInRegistries.REGISTRY.get(Registries.DAMAGE_TYPE.location());
        Registry.register(damageTypes, school.getDamageType(), new DamageType(id.getPath() + "_magic", 0.0F));

        return DeferredHolder.create(ResourceKey.create(SCHOOL_REGISTRY_KEY, id));
    }

    public static SchoolType getSchool(ResourceLocation id) { return REGISTRY.get(id); }
}
