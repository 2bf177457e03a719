// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.spells.shield;

import io.redspace.ironsspellbooks.registries.EntityRegistry;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The magic wall the Shield spell raises in front of its caster. */
public class ShieldEntity extends Entity {
    public ShieldEntity(EntityType<? extends ShieldEntity> type, Level level) { super(type, level); }

    public ShieldEntity(Level level) { this(EntityRegistry.SHIELD_ENTITY, level); }
}
