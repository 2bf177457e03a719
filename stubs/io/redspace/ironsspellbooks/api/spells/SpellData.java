// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

/** A spell at a level, as a spell container holds it. */
public class SpellData {
    public static final SpellData EMPTY = new SpellData(SpellRegistry.none(), 0);
    private final AbstractSpell spell;
    private final int level;

    public SpellData(AbstractSpell spell, int level) {
        this.spell = spell;
        this.level = level;
    }

    public AbstractSpell getSpell() { return spell; }
    public int getLevel() { return level; }
    public SpellRarity getRarity() { return spell.getRarity(level); }

}
