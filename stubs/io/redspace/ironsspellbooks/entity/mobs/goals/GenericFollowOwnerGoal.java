// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import java.util.function.Supplier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Follows the owner once it is farther than startDistance (movement itself is AI: not simulated). */
public class GenericFollowOwnerGoal extends Goal {
    private final Mob mob;
    private final Supplier<Entity> owner;
    private final float startDistance;

    public GenericFollowOwnerGoal(Mob mob, Supplier<Entity> owner, double speed, float startDistance, float stopDistance, boolean canFly, float teleportDistance) {
        this.mob = mob;
        this.owner = owner;
        this.startDistance = startDistance;
    }

    @Override public boolean canUse() {
        Entity o = owner.get();
        return o != null && mob.distanceToSqr(o) > startDistance * startDistance;
    }
}
