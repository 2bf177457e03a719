// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;

/** Damage dealt by a spell: a magic damage source that also names the spell. */
public class SpellDamageSource extends DamageSource {
    private final AbstractSpell spell;

    public SpellDamageSource(Entity directEntity, Entity causingEntity, AbstractSpell spell) {
        super(new DamageSources().magic().typeHolder(), directEntity, causingEntity);
        this.spell = spell;
    }

    public AbstractSpell spell() { return spell; }

    private int iFrames = -1, freezeTicks;

    public SpellDamageSource setIFrames(int iFrames) { this.iFrames = iFrames; return this; }
    public SpellDamageSource setFreezeTicks(int freezeTicks) { this.freezeTicks = freezeTicks; return this; }
}
