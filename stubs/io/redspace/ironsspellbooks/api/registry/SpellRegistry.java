// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.spells.blood.*;
import io.redspace.ironsspellbooks.spells.eldritch.*;
import io.redspace.ironsspellbooks.spells.ender.*;
import io.redspace.ironsspellbooks.spells.evocation.*;
import io.redspace.ironsspellbooks.spells.fire.*;
import io.redspace.ironsspellbooks.spells.holy.*;
import io.redspace.ironsspellbooks.spells.ice.*;
import io.redspace.ironsspellbooks.spells.lightning.*;
import io.redspace.ironsspellbooks.spells.nature.*;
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
            ELDRITCH_BLAST_SPELL = spell(new EldritchBlastSpell()),
            SONIC_BOOM_SPELL = spell(new SonicBoomSpell()),
            TELEKINESIS_SPELL = spell(new TelekinesisSpell()),
            SCULK_TENTACLES_SPELL = spell(new SculkTentaclesSpell()),
            BLOOD_STEP_SPELL = spell(new BloodStepSpell()),
            ACUPUNCTURE_SPELL = spell(new AcupunctureSpell()),
            BLOOD_SLASH_SPELL = spell(new BloodSlashSpell()),
            WITHER_SKULL_SPELL = spell(new WitherSkullSpell()),
            TELEPORT_SPELL = spell(new TeleportSpell()),
            SHADOW_SLASH = spell(new ShadowSlashSpell()),
            MAGIC_MISSILE_SPELL = spell(new MagicMissileSpell()),
            BLACK_HOLE_SPELL = spell(new BlackHoleSpell()),
            SCAPEGOAT_SPELL = spell(new ScapegoatSpell()),
            SHIELD_SPELL = spell(new ShieldSpell()),
            FANG_WARD_SPELL = spell(new FangWardSpell()),
            SLOW_SPELL = spell(new SlowSpell()),
            BLAZE_STORM_SPELL = spell("blaze_storm", SchoolRegistry.FIRE_RESOURCE),
            BURNING_DASH_SPELL = spell(new BurningDashSpell()),
            FIREBALL_SPELL = spell(new FireballSpell()),
            HEAT_SURGE_SPELL = spell(new HeatSurgeSpell()),
            DIVINE_SMITE_SPELL = spell(new DivineSmiteSpell()),
            BLESSING_OF_LIFE_SPELL = spell("blessing_of_life", SchoolRegistry.HOLY_RESOURCE),
            SUNBEAM_SPELL = spell(new SunbeamSpell()),
            FORTIFY_SPELL = spell(new FortifySpell()),
            FROST_STEP_SPELL = spell(new FrostStepSpell()),
            ICE_SPIKES_SPELL = spell("ice_spikes", SchoolRegistry.ICE_RESOURCE),
            BLIZZARD_SPELL = spell(new BlizzardSpell()),
            ICE_TOMB_SPELL = spell(new IceTombSpell()),
            CHAIN_LIGHTNING_SPELL = spell(new ChainLightningSpell()),
            LIGHTNING_BOLT_SPELL = spell(new LightningBoltSpell()),
            CHARGE_SPELL = spell("charge", SchoolRegistry.LIGHTNING_RESOURCE),
            ACID_ORB_SPELL = spell(new AcidOrbSpell()),
            ROOT_SPELL = spell(new RootSpell()),
            BLIGHT_SPELL = spell("blight", SchoolRegistry.NATURE_RESOURCE),
            OAKSKIN_SPELL = spell(new OakskinSpell()),
            THUNDER_STEP_SPELL = spell(new ThunderStepSpell());

    private static DeferredHolder<AbstractSpell, AbstractSpell> spell(String path, ResourceLocation school) { return spell(new BuiltInSpell(path, school)); }

    private static DeferredHolder<AbstractSpell, AbstractSpell> spell(AbstractSpell spell) {
        // Each spell is registered when this class loads; ISS registers its own spells through a
        // DeferredRegister when the registry event fires.
        Registry.register(REGISTRY, spell.getSpellResource(), spell);
        return DeferredHolder.create(ResourceKey.create(SPELL_REGISTRY_KEY, spell.getSpellResource()));
    }

    /** The empty spell (no spell chosen); kept out of REGISTRY here so nothing that walks the spells meets it. */
    private static final AbstractSpell NONE = new BuiltInSpell(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "none"), new DefaultConfig());

    public static AbstractSpell none() { return NONE; }

    /** Every registered spell (no server config turns one off here). */
    public static java.util.List<AbstractSpell> getEnabledSpells() { return REGISTRY.stream().toList(); }

    /** The registered spell with that id, or null. */
    public static AbstractSpell getSpell(ResourceLocation id) { return REGISTRY.get(id); }

    /** One of Iron's Spellbooks' own spells: its id and school (what it does in the game is not simulated). */
    public static class BuiltInSpell extends AbstractSpell {
        private final ResourceLocation id;
        private final DefaultConfig config;

        /**
         * Mana cost, spell power and cast time stay 0, and the default config keeps max level 1
         * and min rarity COMMON; each ISS spell sets its own values.
         */
        BuiltInSpell(ResourceLocation id, DefaultConfig config) {
            this.id = id;
            this.config = config;
        }

        public BuiltInSpell(String path, ResourceLocation school) {
            this(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", path), new DefaultConfig().setSchoolResource(school));
        }

        @Override public ResourceLocation getSpellResource() { return id; }

        @Override public DefaultConfig getDefaultConfig() { return config; }

        /**
         * Every built-in spell casts instantly here; in ISS the cast type differs per spell, and
         * some are long or continuous casts.
         */
        @Override public CastType getCastType() { return CastType.INSTANT; }
    }
}
