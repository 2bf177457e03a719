// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import java.util.function.Supplier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Targets whoever last hurt the owner. */
public class GenericOwnerHurtByTargetGoal extends Goal {
    private final Mob mob;
    private final Supplier<Entity> owner;

    public GenericOwnerHurtByTargetGoal(Mob mob, Supplier<Entity> owner) {
        this.mob = mob;
        this.owner = owner;
    }

    @Override public boolean canUse() {
        Entity o = owner.get();
        LivingEntity target = o instanceof LivingEntity le ? le.getLastHurtByMob() : null;
        return target != null && target != mob && target.isAlive();
    }

    @Override public void start() {
        Entity o = owner.get();
        mob.setTarget(o instanceof LivingEntity le ? le.getLastHurtByMob() : null);
    }
}
