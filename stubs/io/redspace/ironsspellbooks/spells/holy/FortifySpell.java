// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.holy;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class FortifySpell extends SpellRegistry.BuiltInSpell {
    public FortifySpell() { super("fortify", SchoolRegistry.HOLY_RESOURCE); }
}
