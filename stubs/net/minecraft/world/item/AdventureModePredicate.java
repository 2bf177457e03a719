// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.advancements.critereon.BlockPredicate;

/** The blocks an item may break or be placed on in adventure mode. */
public class AdventureModePredicate {
    private final List<BlockPredicate> predicates;
    private final boolean showInTooltip;

    public AdventureModePredicate(List<BlockPredicate> predicates, boolean showInTooltip) {
        this.predicates = predicates;
        this.showInTooltip = showInTooltip;
    }

    public boolean showInTooltip() { return showInTooltip; }
}
