// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.ice;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class BlizzardSpell extends SpellRegistry.BuiltInSpell {
    public BlizzardSpell() { super("blizzard", SchoolRegistry.ICE_RESOURCE); }
}
