// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.spells.fireball;

import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.registries.EntityRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class MagicFireball extends AbstractMagicProjectile {
    public MagicFireball(EntityType<? extends MagicFireball> type, Level level) { super(type, level); }

    public MagicFireball(Level level, LivingEntity owner) { super(EntityRegistry.MAGIC_FIREBALL, level, owner); }
}
