// Stand-in for L2Artifacts: only the members examplemod uses.
package dev.xkmc.l2artifacts.content.search.upgrade;

import dev.xkmc.l2artifacts.content.core.ArtifactStats;
import org.jetbrains.annotations.Nullable;

/** The upgrade screen; current is the stats of the artifact in its slot. */
public class UpgradeMenuScreen {
    @Nullable private ArtifactStats current;
}
