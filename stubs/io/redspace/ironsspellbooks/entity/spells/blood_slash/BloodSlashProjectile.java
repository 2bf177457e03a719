// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.spells.blood_slash;

import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.registries.EntityRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class BloodSlashProjectile extends AbstractMagicProjectile {
    public BloodSlashProjectile(EntityType<? extends BloodSlashProjectile> type, Level level) { super(type, level); }

    public BloodSlashProjectile(Level level, LivingEntity owner) { super(EntityRegistry.BLOOD_SLASH_PROJECTILE, level, owner); }
}
