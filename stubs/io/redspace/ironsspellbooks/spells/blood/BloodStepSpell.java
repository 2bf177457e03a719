// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.blood;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class BloodStepSpell extends SpellRegistry.BuiltInSpell {
    public BloodStepSpell() { super("blood_step", SchoolRegistry.BLOOD_RESOURCE); }
}
