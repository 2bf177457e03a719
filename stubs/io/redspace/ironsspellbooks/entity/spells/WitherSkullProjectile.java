// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.spells;

import io.redspace.ironsspellbooks.registries.EntityRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class WitherSkullProjectile extends AbstractMagicProjectile {
    public float speed = 1.0F;

    public WitherSkullProjectile(EntityType<? extends WitherSkullProjectile> type, Level level) { super(type, level); }

    public WitherSkullProjectile(Level level, LivingEntity owner) { super(EntityRegistry.WITHER_SKULL_PROJECTILE, level, owner); }

    @Override public float getSpeed() { return speed; }
}
