// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.blood;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class BloodSlashSpell extends SpellRegistry.BuiltInSpell {
    public BloodSlashSpell() { super("blood_slash", SchoolRegistry.BLOOD_RESOURCE); }
}
