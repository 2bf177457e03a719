/*
 * Changes item tooltips at LOWEST priority, so it runs after higher-priority listeners for the
 * same event, including TrimTooltipHandler's NORMAL one. For an item whose active runeword id is
 * in RunewordManager, the first tooltip line (the name) is replaced with a translated title that
 * combines the gold, bold runeword name with the original name, and nothing else is added. For
 * other items with a trim history, it appends a blank line and one gray numbered line per step.
 */
package com.example.examplemod.trim;

import com.example.examplemod.registry.ModDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "examplemod")
public class TooltipEventHandler {

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.isEmpty()) {
            return;
        }

        List<Component> tooltip = event.getToolTip();
        // An empty tooltip has no name line at index 0 to replace, so the handler stops before
        // reading it.
        if (tooltip.isEmpty()) {
            return;
        }

        String wordId = stack.get(ModDataComponents.ACTIVE_RUNEWORD.get());

        // An id with no loaded definition falls through to the plain history listing instead of
        // showing a runeword title.
        if (wordId != null && RunewordManager.RUNEWORDS.containsKey(wordId)) {
            RunewordDefinition def = RunewordManager.RUNEWORDS.get(wordId);

            // The current first line is embedded as an argument of the title format, so the
            // original name, with any earlier styling, stays inside the new line.
            Component currentFullName = tooltip.get(0);
            MutableComponent runewordTitle = Component.translatable("runeword.examplemod." + def.id())
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);

            MutableComponent formattedFullName = Component.translatable(
                    "runeword.examplemod.title_format",
                    runewordTitle,
                    currentFullName
            );

            tooltip.set(0, formattedFullName);

            StringBuilder seqBuilder = new StringBuilder();
            for (int i = 0; i < def.sequence().size(); i++) {
                String pattern = def.sequence().get(i).pattern();
                String shortPattern = pattern.contains(":") ? pattern.substring(pattern.indexOf(':') + 1) : pattern;

                seqBuilder.append("§e[").append(shortPattern).append("]");
                if (i < def.sequence().size() - 1) {
                    seqBuilder.append(" §7➔ ");
                }
            }

            // Items with an active runeword skip the per-step history lines below.
            return;
        }

        List<ModDataComponents.TrimStep> history = stack.get(ModDataComponents.TRIM_HISTORY.get());
        if (history == null || history.isEmpty()) {
            return;
        }

        // The blank component separates the history lines from the lines above them.
        tooltip.add(Component.empty());

        for (int i = 0; i < history.size(); i++) {
            ModDataComponents.TrimStep step = history.get(i);

            String patternName = simplifyId(step.pattern());
            String matName = simplifyId(step.material());

            // Steps are numbered from 1, and both ids lose their namespace, e.g. step 0
            // (minecraft:coast, minecraft:iron_ingot) passes 1, "coast", "iron_ingot".
            tooltip.add(Component.translatable("tooltip.examplemod.history_step", i + 1, patternName, matName)
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    /**
     * Drops everything up to and including the first colon; an id with no colon is returned
     * unchanged, and null becomes "unknown".
     */
    private static String simplifyId(String rawId) {
        if (rawId == null) {
            return "unknown";
        }

        int colonIdx = rawId.indexOf(':');
        return colonIdx >= 0 ? rawId.substring(colonIdx + 1) : rawId;
    }
}
