// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity;

/** The limb swing: its speed and how far it has swung. */
public class WalkAnimationState {
    private float speed, position;

    public void setSpeed(float speed) { this.speed = speed; }

    public float position(float partialTick) { return position - speed * (1.0F - partialTick); }
}
