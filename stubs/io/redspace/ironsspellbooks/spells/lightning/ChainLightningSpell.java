// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.lightning;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import net.minecraft.world.entity.LivingEntity;

public class ChainLightningSpell extends SpellRegistry.BuiltInSpell {
    public ChainLightningSpell() { super("chain_lightning", SchoolRegistry.LIGHTNING_RESOURCE); }

    public int getMaxConnections(int spellLevel, LivingEntity caster) { return 2 + spellLevel; }

    public float getDamage(int spellLevel, LivingEntity caster) { return getSpellPower(spellLevel, caster); }
}
