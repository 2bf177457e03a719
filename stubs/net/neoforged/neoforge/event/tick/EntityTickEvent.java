// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class EntityTickEvent extends EntityEvent {
    protected EntityTickEvent(Entity entity) { super(entity); }

    /** Posted after the entity has ticked. */
    public static class Post extends EntityTickEvent {
        public Post(Entity entity) { super(entity); }
    }
}
