// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER }
