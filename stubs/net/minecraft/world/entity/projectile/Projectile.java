// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Projectile extends Entity {
    @Nullable private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    /**
     * Stored directly here; the game resolves it by UUID.
     */
    @Nullable public Entity getOwner() { return owner; }
    public void setOwner(@Nullable Entity owner) { this.owner = owner; }
}
