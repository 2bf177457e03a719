// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.evocation;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class ScapegoatSpell extends SpellRegistry.BuiltInSpell {
    public ScapegoatSpell() { super("scapegoat", SchoolRegistry.EVOCATION_RESOURCE); }
}
