/*
 * Holds the whitelist of Iron's Spellbooks spell ids and turns each usable one into an L2Hostility
 * trait during the trait registry event. SpellTraitItemRegistrar reuses WHITELIST and traitIdOf,
 * so each trait and its symbol item share one id. For each entry, onRegisterTraits parses the
 * string and looks the spell up in SpellRegistry.REGISTRY. It skips ids that fail to parse, are
 * unknown or are disabled. For the rest it registers an AutoSpellTrait that wraps the looked-up
 * spell instance.
 */
package com.example.examplemod.compat.l2hostility;

import dev.xkmc.l2hostility.init.registrate.LHTraits;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@EventBusSubscriber(modid = "examplemod", bus = EventBusSubscriber.Bus.MOD)
public class SpellTraitRegistrar {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Set.of throws at class init if an element is repeated, and gives no fixed iteration order.
     * Each entry is a namespace:path spell id.
     */
    public static final Set<String> WHITELIST = Set.of(
            "iss_magicfromtheeast:bagua_array_circle",
            "iss_magicfromtheeast:dragon_glide",
            "iss_magicfromtheeast:jade_bullet",
            "iss_magicfromtheeast:jade_judgement",
            "iss_magicfromtheeast:nephrite_slash",
            "iss_magicfromtheeast:sword_dance",
            "iss_magicfromtheeast:underworld_aid",
            "irons_spellbooks:blizzard",
            "irons_spellbooks:cone_of_cold",
            "irons_spellbooks:frostwave",
            "irons_spellbooks:ice_block",
            "irons_spellbooks:ice_spikes",
            "irons_spellbooks:icicle",
            "irons_spellbooks:ray_of_frost",
            "irons_spellbooks:snowball",
            "irons_spellbooks:arrow_volley",
            "irons_spellbooks:chain_creeper",
            "irons_spellbooks:fang_strike",
            "irons_spellbooks:fang_swirl",
            "irons_spellbooks:fang_ward",
            "irons_spellbooks:firecracker",
            "irons_spellbooks:gust",
            "irons_spellbooks:lob_creeper",
            "irons_spellbooks:slow",
            "irons_spellbooks:arcane_shackle",
            "irons_spellbooks:black_hole",
            "irons_spellbooks:counterspell",
            "irons_spellbooks:dragon_breath",
            "irons_spellbooks:echoing_strikes",
            "irons_spellbooks:gravity_fissure",
            "irons_spellbooks:magic_arrow",
            "irons_spellbooks:magic_missile",
            "irons_spellbooks:shadow_slash",
            "irons_spellbooks:starfall",
            "irons_spellbooks:blaze_storm",
            "irons_spellbooks:fire_arrow",
            "irons_spellbooks:fire_breath",
            "irons_spellbooks:fireball",
            "irons_spellbooks:firebolt",
            "irons_spellbooks:flaming_strike",
            "irons_spellbooks:heat_surge",
            "irons_spellbooks:magma_bomb",
            "irons_spellbooks:raise_hell",
            "irons_spellbooks:scorch",
            "irons_spellbooks:burning_dash",
            "irons_spellbooks:acupuncture",
            "irons_spellbooks:blood_needles",
            "irons_spellbooks:blood_slash",
            "irons_spellbooks:devour",
            "irons_spellbooks:ray_of_siphoning",
            "irons_spellbooks:wither_skull",
            "irons_spellbooks:heartstop",
            "irons_spellbooks:divine_smite",
            "irons_spellbooks:guiding_bolt",
            "irons_spellbooks:healing_circle",
            "irons_spellbooks:sunbeam",
            "irons_spellbooks:wisp",
            "irons_spellbooks:acid_orb",
            "irons_spellbooks:blight",
            "irons_spellbooks:earthquake",
            "irons_spellbooks:firefly_swarm",
            "irons_spellbooks:poison_arrow",
            "irons_spellbooks:poison_breath",
            "irons_spellbooks:poison_splash",
            "irons_spellbooks:root",
            "irons_spellbooks:stomp",
            "irons_spellbooks:oakskin",
            "irons_spellbooks:spider_aspect",
            "irons_spellbooks:eldritch_blast",
            "irons_spellbooks:sculk_tentacles",
            "irons_spellbooks:sonic_boom",
            "irons_spellbooks:telekinesis",
            "irons_spellbooks:ball_lightning",
            "irons_spellbooks:chain_lightning",
            "irons_spellbooks:electrocute",
            "irons_spellbooks:lightning_bolt",
            "irons_spellbooks:lightning_lance",
            "irons_spellbooks:shockwave",
            "irons_spellbooks:charge",
            "irons_spellbooks:volt_strike",
            "iss_magicfromtheeast:anchoring_kunai",
            "iss_magicfromtheeast:bone_hands",
            "iss_magicfromtheeast:calamity_cut",
            "iss_magicfromtheeast:soul_burst",
            "iss_magicfromtheeast:soul_catalyst",
            "iss_magicfromtheeast:spirit_challenging",
            "iss_magicfromtheeast:splitting_shuriken"
    );

    /**
     * Returns null when idStr is not a valid resource location, and callers skip such entries.
     * Otherwise the spell's namespace and path are folded into one examplemod path, e.g.
     * "irons_spellbooks:fireball" gives examplemod:irons_spellbooks_fireball_spelltrait. Keeping
     * the namespace stops two mods' spells with the same path from colliding.
     */
    public static ResourceLocation traitIdOf(String idStr) {
        ResourceLocation spellId = ResourceLocation.tryParse(idStr);
        if (spellId == null) {
            return null;
        }

        return ResourceLocation.fromNamespaceAndPath(
                "examplemod",
                spellId.getNamespace() + "_" + spellId.getPath() + "_spelltrait"
        );
    }

    @SubscribeEvent
    public static void onRegisterTraits(RegisterEvent event) {
        // RegisterEvent fires for every registry, and only the L2Hostility trait registry is
        // handled.
        if (!event.getRegistryKey().equals(LHTraits.TRAITS.key())) {
            return;
        }

        LOGGER.info("[ExampleMod] 开始扫描铁魔法法术并注入 L2Hostility 词条（白名单模式）...");

        Registry<AbstractSpell> spellRegistry = SpellRegistry.REGISTRY;
        // A null registry stops the whole pass, so no traits are registered at all.
        if (spellRegistry == null) {
            LOGGER.error("[ExampleMod] 铁魔法法术注册表为空或尚未初始化！");
            return;
        }

        int registered = 0;
        int missing = 0;

        for (String idStr : WHITELIST) {
            // Parsing again here gives the registry key, and it also guarantees that traitIdOf
            // below returns non-null for the same string.
            ResourceLocation spellId = ResourceLocation.tryParse(idStr);
            if (spellId == null) {
                LOGGER.warn("[ExampleMod] 白名单中存在非法 ID: {}", idStr);
                continue;
            }

            // A lookup that finds nothing returns null, and such ids are counted as missing.
            AbstractSpell spell = spellRegistry.get(spellId);
            if (spell == null) {
                LOGGER.warn("[ExampleMod] 白名单中的法术不存在（可能是版本差异或拼写错误）: {}", idStr);
                missing++;
                continue;
            }

            // Disabled spells are counted neither as registered nor as missing; they show up only
            // in the warning. SpellTraitItemRegistrar checks only that the id parses, so these ids
            // still get an item.
            if (!spell.isEnabled()) {
                LOGGER.warn("[ExampleMod] 白名单中的法术已被铁魔法配置禁用，跳过: {}", idStr);
                continue;
            }

            // The lambda captures the spell found above, and AutoSpellTrait gets a supplier that
            // always returns that same instance.
            event.register(
                    LHTraits.TRAITS.key(),
                    traitIdOf(idStr),
                    () -> new AutoSpellTrait(() -> spell)
            );

            registered++;
        }

        // registered plus missing can be less than the whitelist size, because invalid and
        // disabled ids are logged only as warnings.
        LOGGER.info("[ExampleMod] 白名单注册完成：成功 {} 个，缺失 {} 个。", registered, missing);
    }
}
