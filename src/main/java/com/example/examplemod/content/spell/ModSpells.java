/*
 * Creates the spell deferred register under the examplemod namespace and adds the two summon
 * spells to it; register must be given the mod event bus so these entries are registered and their
 * holders resolve.
 */
package com.example.examplemod.content.spell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSpells {

    /**
     * Keyed to the spellbook library's spell registry, so each entry here becomes an AbstractSpell
     * of that registry.
     */
    public static final DeferredRegister<AbstractSpell> SPELLS =
            DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "examplemod");

    public static void register(IEventBus modEventBus) {
        SPELLS.register(modEventBus);
    }

    // ====== 召唤物法术：召唤洞穴蜘蛛 ======
    // 所有蜘蛛共享同一个 RecastInstance 的持续时间
    public static final DeferredHolder<AbstractSpell, AbstractSpell> SUMMON_CAVE_SPIDER =
            SPELLS.register("summon_cave_spider", SummonCaveSpiderSpell::new);

    // ====== 召唤支援巨龙 ======
    // 召唤一只巨龙，在一段时间内协助战斗
    public static final DeferredHolder<AbstractSpell, AbstractSpell> SUMMON_DRAGON =
            SPELLS.register("summon_dragon", SummonDragonSpell::new);
}
