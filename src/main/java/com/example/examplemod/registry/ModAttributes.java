/*
 * Declares thirty-seven synced numeric attributes under the examplemod namespace and grants every
 * one of them to players. Each holder is created through the ATTRIBUTES deferred register, so its
 * get() works only once registration has run. The modification handler then walks the same
 * register, which keeps the declared list and the set given to players identical. Each attribute
 * starts at 0 and is clamped between 0 and 1, except SIPHON_CHAIN, whose ceiling is 3.
 */
package com.example.examplemod.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModAttributes {

    /**
     * All fields below are static initializers of this one class, so touching ATTRIBUTES runs
     * every register call before the register can be attached and none is missed. Ids come out as
     * examplemod:<path>, e.g. examplemod:eldritch_singularity.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(BuiltInRegistries.ATTRIBUTE, "examplemod");

    /**
     * RangedAttribute takes the translation key, default, minimum and maximum, and clamps any
     * computed value into [0, 1], so a base of 0 plus an added 1.5 reads as 1.0. setSyncable(true)
     * sends the player's value to the client.
     */
    public static final DeferredHolder<Attribute, Attribute> ELDRITCH_SINGULARITY = ATTRIBUTES.register("eldritch_singularity",
            () -> new RangedAttribute("attribute.examplemod.eldritch_singularity", 0.0, 0.0, 1.0).setSyncable(true));

    /**
     * Same 0-to-1 shape as the entry above; with the default base of 0 and no modifier, a player
     * reads exactly 0 here.
     */
    public static final DeferredHolder<Attribute, Attribute> SONIC_RESONANCE_SHATTER = ATTRIBUTES.register("sonic_resonance_shatter",
            () -> new RangedAttribute("attribute.examplemod.sonic_resonance_shatter", 0.0, 0.0, 1.0).setSyncable(true));
    
    /**
     * The translation key repeats the registry path; the text shown for the attribute is this raw
     * string unless a language file maps it.
     */
    public static final DeferredHolder<Attribute, Attribute> KINETIC_ANNIHILATION = ATTRIBUTES.register("kinetic_annihilation",
            () -> new RangedAttribute("attribute.examplemod.kinetic_annihilation", 0.0, 0.0, 1.0).setSyncable(true));

    /**
     * Because the base is 0, multiplying modifiers cannot lift the value on their own: a +50%
     * ADD_MULTIPLIED_TOTAL on a total of 0 still gives 0, and only ADD_VALUE modifiers or a
     * changed base raise it.
     */
    public static final DeferredHolder<Attribute, Attribute> SCULK_HIVE_INFESTATION = ATTRIBUTES.register("sculk_hive_infestation",
            () -> new RangedAttribute("attribute.examplemod.sculk_hive_infestation", 0.0, 0.0, 1.0).setSyncable(true));

    /**
     * Each holder is typed Attribute for both the registry and the value, so it can be passed
     * wherever a Holder<Attribute> is expected, as event.add does below.
     */
    public static final DeferredHolder<Attribute, Attribute> BLOOD_STEP_SEVERANCE = ATTRIBUTES.register("blood_step_severance",
            () -> new RangedAttribute("attribute.examplemod.blood_step_severance", 0.0, 0.0, 1.0).setSyncable(true));
    
    public static final DeferredHolder<Attribute, Attribute> ACUPUNCTURE_CRUCIFIXION = ATTRIBUTES.register("acupuncture_crucifixion",
            () -> new RangedAttribute("attribute.examplemod.acupuncture_crucifixion", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> BLOOD_SLASH_CROSS = ATTRIBUTES.register("blood_slash_cross",
            () -> new RangedAttribute("attribute.examplemod.blood_slash_cross", 0.0, 0.0, 1.0).setSyncable(true));

    /**
     * This is the only attribute with a wider ceiling: values clamp into [0, 3], so an added 2.5
     * stays 2.5 while 4 reads as 3.0, and it is the one place where values above 1 survive.
     */
    public static final DeferredHolder<Attribute, Attribute> SIPHON_CHAIN = ATTRIBUTES.register("siphon_chain",
            () -> new RangedAttribute("attribute.examplemod.siphon_chain", 0.0, 0.0, 3.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> WITHER_BARRAGE = ATTRIBUTES.register("wither_barrage",
            () -> new RangedAttribute("attribute.examplemod.wither_barrage", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> TELEPORT_VOID_SWAP = ATTRIBUTES.register("teleport_void_swap",
            () -> new RangedAttribute("attribute.examplemod.teleport_void_swap", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> SHADOW_SLASH_OMNISLASH = ATTRIBUTES.register("shadow_slash_omnislash",
            () -> new RangedAttribute("attribute.examplemod.shadow_slash_omnislash", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> MAGIC_MISSILE_SWARM = ATTRIBUTES.register("magic_missile_swarm",
            () -> new RangedAttribute("attribute.examplemod.magic_missile_swarm", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> BLACK_HOLE_SUPERNOVA = ATTRIBUTES.register("black_hole_supernova",
            () -> new RangedAttribute("attribute.examplemod.black_hole_supernova", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> SCAPEGOAT_SOUL_SURROGATE = ATTRIBUTES.register("scapegoat_soul_surrogate",
            () -> new RangedAttribute("attribute.examplemod.scapegoat_soul_surrogate", 0.0, 0.0, 1.0).setSyncable(true));
    
    /**
     * As with every entry, the value read is base plus modifiers after clamping, so two +0.6
     * additions read as 1.0, not 1.2.
     */
    public static final DeferredHolder<Attribute, Attribute> SHIELD_DEFLECTION_OVERLOAD = ATTRIBUTES.register("shield_deflection_overload",
            () -> new RangedAttribute("attribute.examplemod.shield_deflection_overload", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> FANG_WARD_SHRED = ATTRIBUTES.register("fang_ward_shred",
            () -> new RangedAttribute("attribute.examplemod.fang_ward_shred", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> SLOW_CHRONO_STAGNATION = ATTRIBUTES.register("slow_chrono_stagnation",
            () -> new RangedAttribute("attribute.examplemod.slow_chrono_stagnation", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> BLAZE_STORM_OVERHEAT = ATTRIBUTES.register("blaze_storm_overheat",
            () -> new RangedAttribute("attribute.examplemod.blaze_storm_overheat", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> BURNING_DASH_IGNITION = ATTRIBUTES.register("burning_dash_ignition",
            () -> new RangedAttribute("attribute.examplemod.burning_dash_ignition", 0.0, 0.0, 1.0).setSyncable(true));

    /**
     * Bounds are doubles, so a fractional value such as 0.25 is kept as is; only results below 0
     * or above 1 are changed when the value is computed.
     */
    public static final DeferredHolder<Attribute, Attribute> FIREBALL_SUPERCRITICAL = ATTRIBUTES.register("fireball_supercritical",
            () -> new RangedAttribute("attribute.examplemod.fireball_supercritical", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> HEAT_SURGE_CINDER_DOMAIN = ATTRIBUTES.register("heat_surge_cinder_domain",
            () -> new RangedAttribute("attribute.examplemod.heat_surge_cinder_domain", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> DIVINE_SMITE_JUDGMENT = ATTRIBUTES.register("divine_smite_judgment",
            () -> new RangedAttribute("attribute.examplemod.divine_smite_judgment", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> BLESSING_OVERHEAL_AEGIS = ATTRIBUTES.register("blessing_overheal_aegis",
            () -> new RangedAttribute("attribute.examplemod.blessing_overheal_aegis", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> SUNBEAM_DAWN_FLARE = ATTRIBUTES.register("sunbeam_dawn_flare",
            () -> new RangedAttribute("attribute.examplemod.sunbeam_dawn_flare", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> FORTIFY_MARTYR_AEGIS = ATTRIBUTES.register("fortify_martyr_aegis",
            () -> new RangedAttribute("attribute.examplemod.fortify_martyr_aegis", 0.0, 0.0, 1.0).setSyncable(true));

    /**
     * The default given here, 0, also becomes the player's base value, since the handler adds the
     * attribute without an explicit base.
     */
    public static final DeferredHolder<Attribute, Attribute> FROST_STEP_AVALANCHE = ATTRIBUTES.register("frost_step_avalanche",
            () -> new RangedAttribute("attribute.examplemod.frost_step_avalanche", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> ICE_SPIKES_SHATTER = ATTRIBUTES.register("ice_spikes_shatter",
            () -> new RangedAttribute("attribute.examplemod.ice_spikes_shatter", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> BLIZZARD_PERMAFROST = ATTRIBUTES.register("blizzard_permafrost",
            () -> new RangedAttribute("attribute.examplemod.blizzard_permafrost", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> ICE_TOMB_ABSOLUTE_ZERO = ATTRIBUTES.register("ice_tomb_absolute_zero",
            () -> new RangedAttribute("attribute.examplemod.ice_tomb_absolute_zero", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> CHAIN_LIGHTNING_SUPERCONDUCTOR = ATTRIBUTES.register("chain_lightning_superconductor",
            () -> new RangedAttribute("attribute.examplemod.chain_lightning_superconductor", 0.0, 0.0, 1.0).setSyncable(true));
    
    public static final DeferredHolder<Attribute, Attribute> LIGHTNING_BOLT_EMP = ATTRIBUTES.register("lightning_bolt_emp",
            () -> new RangedAttribute("attribute.examplemod.lightning_bolt_emp", 0.0, 0.0, 1.0).setSyncable(true));
    
    public static final DeferredHolder<Attribute, Attribute> CHARGE_OVERCLOCK = ATTRIBUTES.register("charge_overclock",
            () -> new RangedAttribute("attribute.examplemod.charge_overclock", 0.0, 0.0, 1.0).setSyncable(true));
    
    public static final DeferredHolder<Attribute, Attribute> THUNDER_STEP_SHEAR = ATTRIBUTES.register("thunder_step_shear",
            () -> new RangedAttribute("attribute.examplemod.thunder_step_shear", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> ACID_ORB_CORROSION = ATTRIBUTES.register("acid_orb_corrosion",
            () -> new RangedAttribute("attribute.examplemod.acid_orb_corrosion", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> ROOT_STRANGLE_RUPTURE = ATTRIBUTES.register("root_strangle_rupture",
            () -> new RangedAttribute("attribute.examplemod.root_strangle_rupture", 0.0, 0.0, 1.0).setSyncable(true));

    public static final DeferredHolder<Attribute, Attribute> BLIGHT_PESTILENCE = ATTRIBUTES.register("blight_pestilence",
            () -> new RangedAttribute("attribute.examplemod.blight_pestilence", 0.0, 0.0, 1.0).setSyncable(true));

    /**
     * This is the last of the 0-to-1 entries; any attribute declared after it is picked up by the
     * handler below with no further change.
     */
    public static final DeferredHolder<Attribute, Attribute> OAKSKIN_ANCIENT_THORNS = ATTRIBUTES.register("oakskin_ancient_thorns",
            () -> new RangedAttribute("attribute.examplemod.oakskin_ancient_thorns", 0.0, 0.0, 1.0).setSyncable(true));

    /**
     * Adds entries to the existing entity attribute suppliers; without it, player.getAttribute
     * with one of these holders returns null, because the player's supplier would not contain
     * them.
     */
    @SubscribeEvent
    public static void modifyEntityAttributes(EntityAttributeModificationEvent event) {
        // Only players receive these attributes, each with its default as base. Adding a field
        // above is enough to grant it, because getEntries lists every holder made by this
        // register.
        ATTRIBUTES.getEntries().forEach((holder) -> event.add(EntityType.PLAYER, holder));
    }
}
