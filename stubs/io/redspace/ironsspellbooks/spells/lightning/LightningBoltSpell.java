// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.lightning;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class LightningBoltSpell extends SpellRegistry.BuiltInSpell {
    public LightningBoltSpell() { super("lightning_bolt", SchoolRegistry.LIGHTNING_RESOURCE); }
}
