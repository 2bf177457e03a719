// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.spells.eldritch_blast;

import io.redspace.ironsspellbooks.registries.EntityRegistry;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The drawn beam from start to end. */
public class EldritchBlastVisualEntity extends Entity {
    public EldritchBlastVisualEntity(EntityType<? extends EldritchBlastVisualEntity> type, Level level) { super(type, level); }

    public EldritchBlastVisualEntity(Level level, Vec3 start, Vec3 end, LivingEntity owner) {
        this(EntityRegistry.ELDRITCH_BLAST_VISUAL_ENTITY, level);
        setPos(start);
    }
}
