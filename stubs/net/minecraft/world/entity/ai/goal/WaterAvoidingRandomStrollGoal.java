// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** Wanders when it has nothing else to do. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
    }

    @Override public boolean canUse() { return mob.getTarget() == null; }
}
