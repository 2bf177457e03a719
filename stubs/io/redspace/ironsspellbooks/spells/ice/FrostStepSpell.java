// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.ice;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class FrostStepSpell extends SpellRegistry.BuiltInSpell {
    public FrostStepSpell() { super("frost_step", SchoolRegistry.ICE_RESOURCE); }
}
