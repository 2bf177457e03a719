// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.tiers;

import java.util.Locale;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;

/** The world tier each player picks; a new player is in HAVEN. */
public enum WorldTier {
    HAVEN, FRONTIER, ASCENT, SUMMIT, PINNACLE;

    private static final AttachmentType<WorldTier> TIER = AttachmentType.builder(() -> HAVEN).build();

    public static WorldTier getTier(Player player) { return player.getData(TIER); }
    public static void setTier(Player player, WorldTier tier) { player.setData(TIER, tier); }

    /** HAVEN is always open; a higher tier once the player has its unlock (Apotheosis grants it by advancement). */
    public static boolean isUnlocked(Player player, WorldTier tier) { return tier == HAVEN || player.getTags().contains("apotheosis.tier." + tier.getSerializedName()); }

    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
