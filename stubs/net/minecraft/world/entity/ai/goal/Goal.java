// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.ai.goal;

/** A mob behaviour; kept in a GoalSelector (the AI loop that runs goals is not simulated). */
public abstract class Goal {
}
