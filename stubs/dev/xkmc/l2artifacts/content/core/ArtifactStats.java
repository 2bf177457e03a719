// Stand-in for L2Artifacts: only the members examplemod uses.
package dev.xkmc.l2artifacts.content.core;

import java.util.List;

/** An artifact's rolled stats: its level (and the level last shown), main stat and sub stats. */
public record ArtifactStats(int level, int old_level, StatEntry main_stat, List<StatEntry> sub_stats) {}
