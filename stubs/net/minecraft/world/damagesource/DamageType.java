// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
