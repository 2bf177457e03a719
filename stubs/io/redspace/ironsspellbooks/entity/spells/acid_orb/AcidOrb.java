// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.spells.acid_orb;

import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.registries.EntityRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AcidOrb extends AbstractMagicProjectile {
    public AcidOrb(EntityType<? extends AcidOrb> type, Level level) { super(type, level); }

    public AcidOrb(Level level, LivingEntity owner) { super(EntityRegistry.ACID_ORB, level, owner); }
}
