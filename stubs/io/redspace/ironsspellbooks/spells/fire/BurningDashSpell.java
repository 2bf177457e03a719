// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.fire;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class BurningDashSpell extends SpellRegistry.BuiltInSpell {
    public BurningDashSpell() { super("burning_dash", SchoolRegistry.FIRE_RESOURCE); }
}
