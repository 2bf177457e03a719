// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.nature;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class AcidOrbSpell extends SpellRegistry.BuiltInSpell {
    public AcidOrbSpell() { super("acid_orb", SchoolRegistry.NATURE_RESOURCE); }
}
