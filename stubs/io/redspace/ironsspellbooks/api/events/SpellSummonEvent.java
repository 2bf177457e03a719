// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/** Posted before a summoned creature is added; listeners may replace the creature. */
public class SpellSummonEvent extends Event {
    private final LivingEntity caster;
    private LivingEntity creature;
    private final ResourceLocation spellId;
    private final int spellLevel;

    public SpellSummonEvent(LivingEntity caster, LivingEntity creature, ResourceLocation spellId, int spellLevel) {
        this.caster = caster;
        this.creature = creature;
        this.spellId = spellId;
        this.spellLevel = spellLevel;
    }


    public LivingEntity getCreature() { return creature; }


    public ResourceLocation getSpellId() { return spellId; }

    public int getSpellLevel() { return spellLevel; }
}
