// Stand-in for Spice of Life: Carrot Edition: only the members examplemod uses.
package com.cazsius.solcarrot.tracking;

/** How far a player is: a milestone for every FOODS_PER_MILESTONE distinct foods eaten. */
public record ProgressInfo(int foodsEaten) {
    public static final int FOODS_PER_MILESTONE = 5;

    public int milestonesAchieved() { return foodsEaten / FOODS_PER_MILESTONE; }
}
