// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.eldritch;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class SculkTentaclesSpell extends SpellRegistry.BuiltInSpell {
    public SculkTentaclesSpell() { super("sculk_tentacles", SchoolRegistry.ELDRITCH_RESOURCE); }
}
