// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.eldritch;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import net.minecraft.world.entity.LivingEntity;

public class EldritchBlastSpell extends SpellRegistry.BuiltInSpell {
    public EldritchBlastSpell() { super("eldritch_blast", SchoolRegistry.ELDRITCH_RESOURCE); }

    /** The beam reaches 2 blocks further each level. */
    public static float getRange(int spellLevel, LivingEntity caster) { return 8 + 2 * spellLevel; }
}
