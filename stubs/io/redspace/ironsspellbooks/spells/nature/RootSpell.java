// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.nature;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import net.minecraft.world.entity.LivingEntity;

public class RootSpell extends SpellRegistry.BuiltInSpell {
    public RootSpell() { super("root", SchoolRegistry.NATURE_RESOURCE); }

    /** How long the roots hold, in ticks: 2 s plus 1 s a level. */
    public int getDuration(int spellLevel, LivingEntity caster) { return 20 * (2 + spellLevel); }
}
