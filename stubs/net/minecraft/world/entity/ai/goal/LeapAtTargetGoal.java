// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** A plain goal object (the AI loop is not simulated). */
public class LeapAtTargetGoal extends Goal {
    public LeapAtTargetGoal(Mob mob, float yd) {}
}
