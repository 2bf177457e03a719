// Stand-in for L2Hostility: only the members examplemod uses.
package dev.xkmc.l2hostility.content.logic;

import dev.xkmc.l2hostility.init.data.LHConfig;

/** Rolls what a spawning mob gets; the chance that it gets a trait grows with its level. */
public class MobDifficultyCollector {
    public double trait_chance(int lv) { return Math.min(1, lv * LHConfig.SERVER.initialTraitChanceSlope.get()); }
}
