// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.food;

/** What eating restores: hunger points and saturation. */
public record FoodProperties(int nutrition, float saturation) {}
