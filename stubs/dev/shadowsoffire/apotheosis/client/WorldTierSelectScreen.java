// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.client;

import dev.shadowsoffire.apotheosis.tiers.WorldTier;
import java.util.List;
import net.minecraft.network.chat.Component;

/** The world tier picker; a locked tier's button lists what it still needs. */
public class WorldTierSelectScreen {
    public static List<Component> tierLocked(WorldTier tier) {
        return List.of(Component.translatable("text.apotheosis.tier_locked", Component.translatable("world_tier.apotheosis." + tier.getSerializedName())));
    }
}
