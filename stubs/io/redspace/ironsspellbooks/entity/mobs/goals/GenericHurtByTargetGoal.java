// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Targets whoever hurt the mob, except those the predicate names. */
public class GenericHurtByTargetGoal extends Goal {
    private final Mob mob;
    private final Predicate<LivingEntity> toIgnore;
    private boolean alertOthers;

    public GenericHurtByTargetGoal(Mob mob, Predicate<LivingEntity> toIgnore) {
        this.mob = mob;
        this.toIgnore = toIgnore;
    }

    public GenericHurtByTargetGoal setAlertOthers() {
        alertOthers = true;
        return this;
    }

    @Override public boolean canUse() {
        LivingEntity attacker = mob.getLastHurtByMob();
        return attacker != null && !toIgnore.test(attacker);
    }

    @Override public void start() { mob.setTarget(mob.getLastHurtByMob()); }
}
