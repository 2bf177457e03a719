// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastData;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** The entity a targeted cast aimed at, found again by id in the level. */
public class TargetEntityCastData implements ICastData {
    private final UUID targetUUID;

    public TargetEntityCastData(LivingEntity target) { this.targetUUID = target.getUUID(); }

    @Nullable
    public LivingEntity getTarget(ServerLevel level) {
        for (var e : level.getAllEntities()) if (e instanceof LivingEntity le && e.getUUID().equals(targetUUID)) return le;
        return null;
    }

    @Nullable
    public Vec3 getTargetPosition(ServerLevel level) {
        LivingEntity target = getTarget(level);
        return target == null ? null : target.position();
    }
}
