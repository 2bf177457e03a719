// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** A plain goal object (the AI loop is not simulated). */
public class GenericHurtByTargetGoal extends Goal {
    public GenericHurtByTargetGoal(Mob mob, Predicate<LivingEntity> toIgnore) {}

    public boolean alertOthers;

    public GenericHurtByTargetGoal setAlertOthers() { alertOthers = true; return this; }
}
