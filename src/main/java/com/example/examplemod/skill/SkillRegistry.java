/*
 * Keeps the skill tree as a static, insertion-ordered map from node id to SkillNode, and shows it
 * to other code only through the read-only NODES view. reload, also reached through init, empties
 * the map and refills it from SkillNodeData.loadAll. When that yields no nodes, reload registers a
 * built-in default tree, runs SkillLayoutEngine over it and saves it with SkillNodeData.saveAll.
 * register, remove and clear edit the same map, so every change is visible through NODES straight
 * away.
 */
package com.example.examplemod.skill;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Every member is static, so the whole game shares the one map held here.
 */
public class SkillRegistry {

    /**
     * LinkedHashMap keeps registration order, so iterating values() sees nodes in the order they
     * were registered. Re-registering an existing id keeps that entry's original place.
     */
    private static final Map<String, SkillNode> REGISTRY = new LinkedHashMap<>();
    /**
     * This is a live, unmodifiable view of REGISTRY. Writes through it throw
     * UnsupportedOperationException, but it reflects every register, remove, clear and reload
     * without being rebuilt.
     */
    public static final Map<String, SkillNode> NODES = Collections.unmodifiableMap(REGISTRY);

    /**
     * Keys by node.getId(), so a node whose id is already present replaces the old entry and the
     * last registration wins. A null node fails on getId().
     */
    public static void register(SkillNode node) {
        REGISTRY.put(node.getId(), node);
    }

    /**
     * Removing an id that is not present does nothing.
     */
    public static void remove(String id) {
        REGISTRY.remove(id);
    }

    /**
     * Leaves NODES empty until the next register or reload; nothing is written to saved data here.
     */
    public static void clear() {
        REGISTRY.clear();
    }

    /**
     * Only delegates to reload, so a second call discards the current nodes and reads them anew.
     */
    public static void init() {
        reload();
    }

    public static void reload() {
        // Clearing first means nodes added at runtime through register, or dropped from the saved
        // data, do not survive a reload.
        REGISTRY.clear();
        // Loaded nodes are registered in list order with no layout pass; duplicate ids collapse to
        // the last one in the list.
        List<SkillNode> loadedNodes = SkillNodeData.loadAll();
        
        // An empty list, whatever its cause, counts as nothing saved, and sends control to the
        // default tree, which is then written out.
        if (!loadedNodes.isEmpty()) {
            for (SkillNode node : loadedNodes) {
                register(node);
            }
        } else {
            // Nothing saved yet: build the default tree, lay it out and persist it
            loadDefaults();
            // Layout must come after loadDefaults and before saveAll, so the engine sees the
            // complete default tree before anything is saved.
            SkillLayoutEngine.computeLayout(REGISTRY.values());
            // Once the defaults are saved, the next reload takes the loading branch instead of
            // rebuilding them, provided loadAll returns them.
            SkillNodeData.saveAll(REGISTRY.values());
        }
    }

    /**
     * The second constructor argument is the level count: 5 for the root and school nodes, 1 for
     * keystones. The third argument is the parent id. Each node gets one attribute bonus added
     * with ADD_VALUE. Keystones call get() on Iron's Spellbooks SpellRegistry holders, so this
     * default path only works once spells are registered.
     */
    private static void loadDefaults() {
        // Level 0 (Root)
        register(new SkillNode("1", 5).addBonus("minecraft:generic.max_health", 2.0, AttributeModifier.Operation.ADD_VALUE));

        // Level 1 (School spell power nodes)
        register(new SkillNode("symmetry", 5, "1").addBonus("iss_magicfromtheeast:symmetry_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));
        // Like every school node, this one hangs off root "1" and adds 0.06 to its spell-power
        // attribute. None of the three iss_magicfromtheeast schools has keystones below it.
        register(new SkillNode("spirit", 5, "1").addBonus("iss_magicfromtheeast:spirit_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));
        register(new SkillNode("dune", 5, "1").addBonus("iss_magicfromtheeast:dune_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));

        // From here on, the school attributes use the irons_spellbooks namespace.
        register(new SkillNode("fire", 5, "1").addBonus("irons_spellbooks:fire_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));
        register(new SkillNode("ice", 5, "1").addBonus("irons_spellbooks:ice_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));
        register(new SkillNode("lightning", 5, "1").addBonus("irons_spellbooks:lightning_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));
        register(new SkillNode("holy", 5, "1").addBonus("irons_spellbooks:holy_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));
        register(new SkillNode("ender", 5, "1").addBonus("irons_spellbooks:ender_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));
        register(new SkillNode("blood", 5, "1").addBonus("irons_spellbooks:blood_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));
        register(new SkillNode("eldritch", 5, "1").addBonus("irons_spellbooks:eldritch_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));
        
        // ==========================================
        // Level 2 (Keystones: single-level nodes, each tied to one spell)
        // ==========================================

        // 1. Eldritch School
        register(new SkillNode("keystone_eldritch_singularity", 1, "eldritch")
                .setSpell(SpellRegistry.ELDRITCH_BLAST_SPELL.get())
                .addBonus("examplemod:eldritch_singularity", 1.0, AttributeModifier.Operation.ADD_VALUE));

        // Each keystone adds 1.0 to an examplemod attribute named after the keystone, and binds
        // its spell through setSpell.
        register(new SkillNode("keystone_sonic_resonance_shatter", 1, "eldritch")
                .setSpell(SpellRegistry.SONIC_BOOM_SPELL.get())
                .addBonus("examplemod:sonic_resonance_shatter", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_kinetic_annihilation", 1, "eldritch")
                .setSpell(SpellRegistry.TELEKINESIS_SPELL.get())
                .addBonus("examplemod:kinetic_annihilation", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_sculk_hive_infestation", 1, "eldritch")
                .setSpell(SpellRegistry.SCULK_TENTACLES_SPELL.get())
                .addBonus("examplemod:sculk_hive_infestation", 1.0, AttributeModifier.Operation.ADD_VALUE));

        // 2. Blood School
        register(new SkillNode("keystone_blood_step_severance", 1, "blood")
                .setSpell(SpellRegistry.BLOOD_STEP_SPELL.get())
                .addBonus("examplemod:blood_step_severance", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_acupuncture_crucifixion", 1, "blood")
                .setSpell(SpellRegistry.ACUPUNCTURE_SPELL.get())
                .addBonus("examplemod:acupuncture_crucifixion", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_blood_slash_cross", 1, "blood")
                .setSpell(SpellRegistry.BLOOD_SLASH_SPELL.get())
                .addBonus("examplemod:blood_slash_cross", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_wither_barrage", 1, "blood")
                .setSpell(SpellRegistry.WITHER_SKULL_SPELL.get())
                .addBonus("examplemod:wither_barrage", 1.0, AttributeModifier.Operation.ADD_VALUE));

        // 3. Nature base node, then Ender School
        register(new SkillNode("nature", 5, "1")
                .addBonus("irons_spellbooks:nature_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));
        // "nature" and, further down, "evocation" are registered between keystone blocks. That
        // position is also their place in NODES and in the collection passed to layout and
        // saveAll, though both still hang off root "1".
        register(new SkillNode("keystone_teleport_void_swap", 1, "ender")
                .setSpell(SpellRegistry.TELEPORT_SPELL.get())
                .addBonus("examplemod:teleport_void_swap", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_shadow_slash_omnislash", 1, "ender")
                .setSpell(SpellRegistry.SHADOW_SLASH.get())
                .addBonus("examplemod:shadow_slash_omnislash", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_magic_missile_swarm", 1, "ender")
                .setSpell(SpellRegistry.MAGIC_MISSILE_SPELL.get())
                .addBonus("examplemod:magic_missile_swarm", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_black_hole_supernova", 1, "ender")
                .setSpell(SpellRegistry.BLACK_HOLE_SPELL.get())
                .addBonus("examplemod:black_hole_supernova", 1.0, AttributeModifier.Operation.ADD_VALUE));

        // 4. Evocation School
        register(new SkillNode("evocation", 5, "1")
                .addBonus("irons_spellbooks:evocation_spell_power", 0.06, AttributeModifier.Operation.ADD_VALUE));
        register(new SkillNode("keystone_scapegoat_soul_surrogate", 1, "evocation")
                .setSpell(SpellRegistry.SCAPEGOAT_SPELL.get())
                .addBonus("examplemod:scapegoat_soul_surrogate", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_shield_deflection_overload", 1, "evocation")
                .setSpell(SpellRegistry.SHIELD_SPELL.get())
                .addBonus("examplemod:shield_deflection_overload", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_fang_ward_shred", 1, "evocation")
                .setSpell(SpellRegistry.FANG_WARD_SPELL.get())
                .addBonus("examplemod:fang_ward_shred", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_slow_chrono_stagnation", 1, "evocation")
                .setSpell(SpellRegistry.SLOW_SPELL.get())
                .addBonus("examplemod:slow_chrono_stagnation", 1.0, AttributeModifier.Operation.ADD_VALUE));

        // 5. Fire School
        register(new SkillNode("keystone_blaze_storm_overheat", 1, "fire")
                .setSpell(SpellRegistry.BLAZE_STORM_SPELL.get())
                .addBonus("examplemod:blaze_storm_overheat", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_burning_dash_ignition", 1, "fire")
                .setSpell(SpellRegistry.BURNING_DASH_SPELL.get())
                .addBonus("examplemod:burning_dash_ignition", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_fireball_supercritical", 1, "fire")
                .setSpell(SpellRegistry.FIREBALL_SPELL.get())
                .addBonus("examplemod:fireball_supercritical", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_heat_surge_cinder_domain", 1, "fire")
                .setSpell(SpellRegistry.HEAT_SURGE_SPELL.get())
                .addBonus("examplemod:heat_surge_cinder_domain", 1.0, AttributeModifier.Operation.ADD_VALUE));

        // 6. Holy School
        register(new SkillNode("keystone_divine_smite_judgment", 1, "holy")
                .setSpell(SpellRegistry.DIVINE_SMITE_SPELL.get())
                .addBonus("examplemod:divine_smite_judgment", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_blessing_overheal_aegis", 1, "holy")
                .setSpell(SpellRegistry.BLESSING_OF_LIFE_SPELL.get())
                .addBonus("examplemod:blessing_overheal_aegis", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_sunbeam_dawn_flare", 1, "holy")
                .setSpell(SpellRegistry.SUNBEAM_SPELL.get())
                .addBonus("examplemod:sunbeam_dawn_flare", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_fortify_martyr_aegis", 1, "holy")
                .setSpell(SpellRegistry.FORTIFY_SPELL.get())
                .addBonus("examplemod:fortify_martyr_aegis", 1.0, AttributeModifier.Operation.ADD_VALUE));

        // 7. Ice School
        register(new SkillNode("keystone_frost_step_avalanche", 1, "ice")
                .setSpell(SpellRegistry.FROST_STEP_SPELL.get())
                .addBonus("examplemod:frost_step_avalanche", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_ice_spikes_shatter", 1, "ice")
                .setSpell(SpellRegistry.ICE_SPIKES_SPELL.get())
                .addBonus("examplemod:ice_spikes_shatter", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_blizzard_permafrost", 1, "ice")
                .setSpell(SpellRegistry.BLIZZARD_SPELL.get())
                .addBonus("examplemod:blizzard_permafrost", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_ice_tomb_absolute_zero", 1, "ice")
                .setSpell(SpellRegistry.ICE_TOMB_SPELL.get())
                .addBonus("examplemod:ice_tomb_absolute_zero", 1.0, AttributeModifier.Operation.ADD_VALUE));

        // 8. Lightning School
        register(new SkillNode("keystone_chain_lightning_superconductor", 1, "lightning")
                .setSpell(SpellRegistry.CHAIN_LIGHTNING_SPELL.get())
                .addBonus("examplemod:chain_lightning_superconductor", 1.0, AttributeModifier.Operation.ADD_VALUE));

        // Lightning has three keystones; every other school with keystones has four.
        register(new SkillNode("keystone_lightning_bolt_emp", 1, "lightning")
                .setSpell(SpellRegistry.LIGHTNING_BOLT_SPELL.get())
                .addBonus("examplemod:lightning_bolt_emp", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_charge_overclock", 1, "lightning")
                .setSpell(SpellRegistry.CHARGE_SPELL.get())
                .addBonus("examplemod:charge_overclock", 1.0, AttributeModifier.Operation.ADD_VALUE));

        // 9. Nature School
        register(new SkillNode("keystone_acid_orb_corrosion", 1, "nature")
                .setSpell(SpellRegistry.ACID_ORB_SPELL.get())
                .addBonus("examplemod:acid_orb_corrosion", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_root_strangle_rupture", 1, "nature")
                .setSpell(SpellRegistry.ROOT_SPELL.get())
                .addBonus("examplemod:root_strangle_rupture", 1.0, AttributeModifier.Operation.ADD_VALUE));

        register(new SkillNode("keystone_blight_pestilence", 1, "nature")
                .setSpell(SpellRegistry.BLIGHT_SPELL.get())
                .addBonus("examplemod:blight_pestilence", 1.0, AttributeModifier.Operation.ADD_VALUE));

        // This is the last default node. After it the map holds 1 root, 12 school nodes and 35
        // keystones (8 schools × 4 + 3 for lightning), 48 entries in all.
        register(new SkillNode("keystone_oakskin_ancient_thorns", 1, "nature")
                .setSpell(SpellRegistry.OAKSKIN_SPELL.get())
                .addBonus("examplemod:oakskin_ancient_thorns", 1.0, AttributeModifier.Operation.ADD_VALUE));
    }
}
