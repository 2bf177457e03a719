// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.ice;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import net.minecraft.world.entity.LivingEntity;

public class IceTombSpell extends SpellRegistry.BuiltInSpell {
    public IceTombSpell() { super("ice_tomb", SchoolRegistry.ICE_RESOURCE); }

    /** How long the tomb stands, in ticks: 2 s plus 1 s a level. */
    public float getDuration(int spellLevel, LivingEntity caster) { return 20 * (2 + spellLevel); }
}
