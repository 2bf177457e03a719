// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.lightning;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class ThunderStepSpell extends SpellRegistry.BuiltInSpell {
    public ThunderStepSpell() { super("thunder_step", SchoolRegistry.LIGHTNING_RESOURCE); }
}
