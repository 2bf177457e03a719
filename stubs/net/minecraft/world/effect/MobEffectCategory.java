// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
