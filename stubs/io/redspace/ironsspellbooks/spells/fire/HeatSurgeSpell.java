// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.fire;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import net.minecraft.world.entity.LivingEntity;

public class HeatSurgeSpell extends SpellRegistry.BuiltInSpell {
    public HeatSurgeSpell() { super("heat_surge", SchoolRegistry.FIRE_RESOURCE); }

    public float getRadius(int spellLevel, LivingEntity caster) { return 2 + spellLevel; }
}
