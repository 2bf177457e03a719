// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted before a living entity is knocked back; cancelling it stops the knockback. */
public class LivingKnockBackEvent extends LivingEvent implements ICancellableEvent {
    public LivingKnockBackEvent(LivingEntity entity) { super(entity); }
}
