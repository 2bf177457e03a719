// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.spells;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A spell's projectile: owned by its caster, it carries the damage it deals (flight is not simulated). */
public abstract class AbstractMagicProjectile extends Projectile {
    protected float damage;

    protected AbstractMagicProjectile(EntityType<? extends AbstractMagicProjectile> type, Level level) { super(type, level); }

    protected AbstractMagicProjectile(EntityType<? extends AbstractMagicProjectile> type, Level level, LivingEntity owner) {
        this(type, level);
        setOwner(owner);
    }

    public void setDamage(float damage) { this.damage = damage; }
    public float getSpeed() { return 1.0F; }

    /** Sets off along the direction at the projectile's speed. */
    public void shoot(Vec3 rotation) { setDeltaMovement(rotation.normalize().scale(getSpeed())); }
}
