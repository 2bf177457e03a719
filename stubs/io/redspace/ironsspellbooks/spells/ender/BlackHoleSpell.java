// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.ender;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class BlackHoleSpell extends SpellRegistry.BuiltInSpell {
    public BlackHoleSpell() { super("black_hole", SchoolRegistry.ENDER_RESOURCE); }
}
