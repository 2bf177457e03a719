// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.levelgen.structure.placement;

/** Places a structure once per grid cell of spacing chunks, at least separation chunks from the cell's far edge. */
public class RandomSpreadStructurePlacement {
    private final int spacing;
    private final int separation;

    public RandomSpreadStructurePlacement(int spacing, int separation) {
        this.spacing = spacing;
        this.separation = separation;
    }
}
