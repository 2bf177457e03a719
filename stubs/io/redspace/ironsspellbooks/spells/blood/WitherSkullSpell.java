// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.blood;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class WitherSkullSpell extends SpellRegistry.BuiltInSpell {
    public WitherSkullSpell() { super("wither_skull", SchoolRegistry.BLOOD_RESOURCE); }
}
