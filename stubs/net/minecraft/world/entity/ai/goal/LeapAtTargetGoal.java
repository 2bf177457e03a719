// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Leaps at a target 2 to 4 blocks away. */
public class LeapAtTargetGoal extends Goal {
    private final Mob mob;
    private final float yd;

    public LeapAtTargetGoal(Mob mob, float yd) {
        this.mob = mob;
        this.yd = yd;
    }

    @Override public boolean canUse() {
        LivingEntity target = mob.getTarget();
        if (target == null) return false;
        double d = mob.distanceToSqr(target);
        return d >= 4.0 && d <= 16.0;
    }

    @Override public void start() {
        LivingEntity target = mob.getTarget();
        var dir = target.position().subtract(mob.position());
        mob.setDeltaMovement(dir.x * 0.4, yd, dir.z * 0.4);
    }
}
