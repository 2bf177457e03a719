// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.item.component.CustomData;

public class BeehiveBlockEntity {
    /** A bee in the hive: its saved data and how long it has stayed. */
    public record Occupant(CustomData entityData, int ticksInHive, int minTicksInHive) {}
}
