// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.spells;

import io.redspace.ironsspellbooks.registries.EntityRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** The blizzard's storm area: owned by its caster, with a radius and a lifetime in ticks. */
public class BlizzardAoe extends Projectile {
    private float radius;
    private int duration;

    public BlizzardAoe(EntityType<? extends BlizzardAoe> type, Level level) { super(type, level); }

    public BlizzardAoe(Level level, LivingEntity owner) {
        this(EntityRegistry.BLIZZARD_AOE, level);
        setOwner(owner);
    }

    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
}
