/*
 * Reworks the stat lines of an artifact tooltip after the original appendHoverText has filled the
 * list. When shift is not held and the stack has stats, it finds each stat's line by its text and
 * swaps in ArtifactStatFormatter.format's version, using the artifact's level and a flag for main
 * or sub stat.
 */
package com.example.examplemod.mixin.l2artifacts;

import com.example.examplemod.util.ArtifactStatFormatter;

import dev.xkmc.l2artifacts.content.core.ArtifactStats;
import dev.xkmc.l2artifacts.content.core.BaseArtifact;
import dev.xkmc.l2artifacts.content.core.StatEntry;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BaseArtifact.class, remap = false)
public class BaseArtifactMixin {

    /**
     * Appends percentage to tooltips of main and sub-stats when the player is not holding shift
     */

    @Inject(method = "appendHoverText", at = @At("TAIL"))
    private void appendPercentageToHoverText(
            ItemStack stack,
            Item.TooltipContext ctx,
            List<Component> list,
            TooltipFlag flag,
            CallbackInfo ci
    ) {
        // With shift held, the list stays exactly as the original method built it.
        if (flag.hasShiftDown()) return;

        Optional<ArtifactStats> statsOpt = BaseArtifact.getStats(stack);
        // Stacks without stats have nothing to match, so they are left alone.
        if (statsOpt.isEmpty()) return;

        ArtifactStats stats = statsOpt.get();

        // skip when the level is above the old level
        if (stats.level() > stats.old_level()) return;

        // The same current level is passed for the main stat and every sub-stat.
        int level = stats.level();

        // Use stats.main_stat() to access the record field directly
        if (stats.main_stat() != null) {
            Component mainTip = stats.main_stat().getTooltip(null);
            if (mainTip != null) {
                // Lines are matched by plain text: this stat's own tooltip is compared with each
                // list line, and only the first equal line is replaced; with no match, nothing
                // changes.
                String targetStr = mainTip.getString();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getString().equals(targetStr)) {
                        list.set(i, ArtifactStatFormatter.format(list.get(i), stats.main_stat(), level, true));
                        break;
                    }
                }
            }
        }

        // Use stats.sub_stats() to access the record field directly
        if (stats.sub_stats() != null) {
            // Each sub-stat searches the list from the top on its own and is formatted with main
            // set to false.
            for (StatEntry sub : stats.sub_stats()) {
                Component subTip = sub.getTooltip(null);
                if (subTip != null) {
                    String targetStr = subTip.getString();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getString().equals(targetStr)) {
                            list.set(i, ArtifactStatFormatter.format(list.get(i), sub, level, false));
                            break;
                        }
                    }
                }
            }
        }
    }
}
