// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import java.util.function.Supplier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** A plain goal object (the AI loop is not simulated). */
public class GenericCopyOwnerTargetGoal extends Goal {
    public GenericCopyOwnerTargetGoal(Mob mob, Supplier<Entity> owner) {}
}
