// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

/** Telekinesis's cast data: the entity being held, found again by id in the level. */
public class TelekinesisData implements ICastData {
    private final TargetEntityCastData target;

    public TelekinesisData(LivingEntity target) { this.target = new TargetEntityCastData(target); }

    @Nullable public LivingEntity getTarget(ServerLevel level) { return target.getTarget(level); }
}
