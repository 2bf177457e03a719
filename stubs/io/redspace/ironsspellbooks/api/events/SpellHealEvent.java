// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

/** Posted when a spell heals a target; the entity is the caster. */
public class SpellHealEvent extends LivingEvent {
    private final LivingEntity targetEntity;
    private final float healAmount;
    private final SchoolType schoolType;

    public SpellHealEvent(LivingEntity caster, LivingEntity targetEntity, float healAmount, SchoolType schoolType) {
        super(caster);
        this.targetEntity = targetEntity;
        this.healAmount = healAmount;
        this.schoolType = schoolType;
    }

    public LivingEntity getTargetEntity() { return targetEntity; }
    public float getHealAmount() { return healAmount; }
    public SchoolType getSchoolType() { return schoolType; }
}
