// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.holy;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class DivineSmiteSpell extends SpellRegistry.BuiltInSpell {
    public DivineSmiteSpell() { super("divine_smite", SchoolRegistry.HOLY_RESOURCE); }
}
