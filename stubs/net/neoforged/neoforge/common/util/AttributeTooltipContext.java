// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.common.util;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;
import org.jetbrains.annotations.Nullable;

/** What attribute tooltips are built for: the viewing player (if any), the tooltip context and the flag. */
public record AttributeTooltipContext(@Nullable Player player, Item.TooltipContext context, TooltipFlag flag) {
    public static AttributeTooltipContext of(@Nullable Player player, Item.TooltipContext context, TooltipFlag flag) {
        return new AttributeTooltipContext(player, context, flag);
    }
}
