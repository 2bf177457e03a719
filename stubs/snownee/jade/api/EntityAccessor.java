// Stand-in for Jade: only the members examplemod uses.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

/** The entity the player looks at, with the data the server providers wrote for it. */
public class EntityAccessor {
    private final Entity entity;
    private final CompoundTag serverData;

    public EntityAccessor(Entity entity, CompoundTag serverData) {
        this.entity = entity;
        this.serverData = serverData;
    }

    public Entity getEntity() { return entity; }

    public CompoundTag getServerData() { return serverData; }
}
