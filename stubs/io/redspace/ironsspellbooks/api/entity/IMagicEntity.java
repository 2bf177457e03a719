// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.entity;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

/** A mob that casts spells itself. */
public interface IMagicEntity {
    boolean isCasting();

    void initiateCastSpell(AbstractSpell spell, int spellLevel);
}
