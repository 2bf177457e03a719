// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.eldritch;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import net.minecraft.world.entity.LivingEntity;

public class SonicBoomSpell extends SpellRegistry.BuiltInSpell {
    public SonicBoomSpell() { super("sonic_boom", SchoolRegistry.ELDRITCH_RESOURCE); }

    /** The boom reaches 2 blocks further each level. */
    public static float getRange(int spellLevel, LivingEntity caster) { return 8 + 2 * spellLevel; }
}
