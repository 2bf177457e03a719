// Stand-in for L2Artifacts: only the members examplemod uses.
package dev.xkmc.l2artifacts.content.search.upgrade;

import dev.xkmc.l2artifacts.content.core.ArtifactStats;
import org.jetbrains.annotations.Nullable;

/** The augment screen; current is the stats of the artifact in its slot. */
public class AugmentMenuScreen {
    @Nullable private ArtifactStats current;
}
