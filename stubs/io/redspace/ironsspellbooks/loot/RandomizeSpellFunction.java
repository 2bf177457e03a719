// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.loot;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** The loot function that puts a random spell on a scroll: the quality range it rolls and the spells it picks from. */
public class RandomizeSpellFunction {
    private final NumberProvider qualityRange;
    private final SpellFilter applicableSpells;

    public RandomizeSpellFunction(NumberProvider qualityRange, SpellFilter applicableSpells) {
        this.qualityRange = qualityRange;
        this.applicableSpells = applicableSpells;
    }
}
