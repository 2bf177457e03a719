// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.blood;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class AcupunctureSpell extends SpellRegistry.BuiltInSpell {
    public AcupunctureSpell() { super("acupuncture", SchoolRegistry.BLOOD_RESOURCE); }
}
