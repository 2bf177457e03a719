// Stand-in for L2Artifacts: only the members examplemod uses.
package dev.xkmc.l2artifacts.content.config;

/**
 * A stat an artifact can roll: its base value, and per roll a multiple of it up to base_high; a main stat gains up to
 * main_high more per artifact level.
 */
public record StatType(double base, double base_high, double main_high) {
    public double getBaseValue() { return base; }
}
