// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * The spell registry. It joins BuiltInRegistries.REGISTRY, so the host posts its RegisterEvent and other mods'
 * DeferredRegisters fill it; Iron's Spellbooks' own spells are registered when it loads.
 */
public class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spells"));
    public static final Registry<AbstractSpell> REGISTRY = new MappedRegistry<>(SPELL_REGISTRY_KEY);

    public static final DeferredHolder<AbstractSpell, AbstractSpell>
            ELDRITCH_BLAST_SPELL = spell("eldritch_blast", SchoolRegistry.ELDRITCH_RESOURCE),
            SONIC_BOOM_SPELL = spell("sonic_boom", SchoolRegistry.ELDRITCH_RESOURCE),
            TELEKINESIS_SPELL = spell("telekinesis", SchoolRegistry.ELDRITCH_RESOURCE),
            SCULK_TENTACLES_SPELL = spell("sculk_tentacles", SchoolRegistry.ELDRITCH_RESOURCE),
            BLOOD_STEP_SPELL = spell("blood_step", SchoolRegistry.BLOOD_RESOURCE),
            ACUPUNCTURE_SPELL = spell("acupuncture", SchoolRegistry.BLOOD_RESOURCE),
            BLOOD_SLASH_SPELL = spell("blood_slash", SchoolRegistry.BLOOD_RESOURCE),
            WITHER_SKULL_SPELL = spell("wither_skull", SchoolRegistry.BLOOD_RESOURCE),
            TELEPORT_SPELL = spell("teleport", SchoolRegistry.ENDER_RESOURCE),
            SHADOW_SLASH = spell("shadow_slash", SchoolRegistry.ENDER_RESOURCE),
            MAGIC_MISSILE_SPELL = spell("magic_missile", SchoolRegistry.ENDER_RESOURCE),
            BLACK_HOLE_SPELL = spell("black_hole", SchoolRegistry.ENDER_RESOURCE),
            SCAPEGOAT_SPELL = spell("scapegoat", SchoolRegistry.EVOCATION_RESOURCE),
            SHIELD_SPELL = spell("shield", SchoolRegistry.EVOCATION_RESOURCE),
            FANG_WARD_SPELL = spell("fang_ward", SchoolRegistry.EVOCATION_RESOURCE),
            SLOW_SPELL = spell("slow", SchoolRegistry.EVOCATION_RESOURCE),
            BLAZE_STORM_SPELL = spell("blaze_storm", SchoolRegistry.FIRE_RESOURCE),
            BURNING_DASH_SPELL = spell("burning_dash", SchoolRegistry.FIRE_RESOURCE),
            FIREBALL_SPELL = spell("fireball", SchoolRegistry.FIRE_RESOURCE),
            HEAT_SURGE_SPELL = spell("heat_surge", SchoolRegistry.FIRE_RESOURCE),
            DIVINE_SMITE_SPELL = spell("divine_smite", SchoolRegistry.HOLY_RESOURCE),
            BLESSING_OF_LIFE_SPELL = spell("blessing_of_life", SchoolRegistry.HOLY_RESOURCE),
            SUNBEAM_SPELL = spell("sunbeam", SchoolRegistry.HOLY_RESOURCE),
            FORTIFY_SPELL = spell("fortify", SchoolRegistry.HOLY_RESOURCE),
            FROST_STEP_SPELL = spell("frost_step", SchoolRegistry.ICE_RESOURCE),
            ICE_SPIKES_SPELL = spell("ice_spikes", SchoolRegistry.ICE_RESOURCE),
            BLIZZARD_SPELL = spell("blizzard", SchoolRegistry.ICE_RESOURCE),
            ICE_TOMB_SPELL = spell("ice_tomb", SchoolRegistry.ICE_RESOURCE),
            CHAIN_LIGHTNING_SPELL = spell("chain_lightning", SchoolRegistry.LIGHTNING_RESOURCE),
            LIGHTNING_BOLT_SPELL = spell("lightning_bolt", SchoolRegistry.LIGHTNING_RESOURCE),
            CHARGE_SPELL = spell("charge", SchoolRegistry.LIGHTNING_RESOURCE),
            ACID_ORB_SPELL = spell("acid_orb", SchoolRegistry.NATURE_RESOURCE),
            ROOT_SPELL = spell("root", SchoolRegistry.NATURE_RESOURCE),
            BLIGHT_SPELL = spell("blight", SchoolRegistry.NATURE_RESOURCE),
            OAKSKIN_SPELL = spell("oakskin", SchoolRegistry.NATURE_RESOURCE);

    private static DeferredHolder<AbstractSpell, AbstractSpell> spell(String path, ResourceLocation school) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", path);
        Registry.register(REGISTRY, id, new BuiltInSpell(id, new DefaultConfig().setSchoolResource(school)));
        return DeferredHolder.create(ResourceKey.create(SPELL_REGISTRY_KEY, id));
    }

    /** The registered spell with that id, or null. */
    public static AbstractSpell getSpell(ResourceLocation id) { return REGISTRY.get(id); }

    /** One of Iron's Spellbooks' own spells: its id and school (what it does in the game is not simulated). */
    private static final class BuiltInSpell extends AbstractSpell {
        private final ResourceLocation id;
        private final DefaultConfig config;

        BuiltInSpell(ResourceLocation id, DefaultConfig config) {
            this.id = id;
            this.config = config;
        }

        @Override public ResourceLocation getSpellResource() { return id; }

        @Override public DefaultConfig getDefaultConfig() { return config; }

        @Override public CastType getCastType() { return CastType.INSTANT; }
    }
}
