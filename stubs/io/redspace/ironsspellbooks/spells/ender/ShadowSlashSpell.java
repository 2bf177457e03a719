// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.ender;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

public class ShadowSlashSpell extends SpellRegistry.BuiltInSpell {
    public ShadowSlashSpell() { super("shadow_slash", SchoolRegistry.ENDER_RESOURCE); }
}
