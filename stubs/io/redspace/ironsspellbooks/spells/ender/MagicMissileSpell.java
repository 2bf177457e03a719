// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.ender;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class MagicMissileSpell extends SpellRegistry.BuiltInSpell {
    public MagicMissileSpell() { super("magic_missile", SchoolRegistry.ENDER_RESOURCE); }
}
