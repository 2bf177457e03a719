// Stand-in for L2Artifacts: only the members examplemod uses.
package dev.xkmc.l2artifacts.content.core;

import net.minecraft.world.item.Item;

/** An artifact item of one rank (1 to 5). */
public class RankedItem extends Item {
    public final int rank;

    public RankedItem(Properties properties, int rank) {
        super(properties);
        this.rank = rank;
    }
}
