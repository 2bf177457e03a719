/*
 * Appends a quality percentage to an artifact stat line by comparing the rolled value with the
 * highest value the stat could reach, then colours it by band from gray to gold and adds a star
 * for a perfect roll. Main stats are measured against base plus per-level growth, and sub stats
 * against the number of full rolls needed to reach the value.
 */
package com.example.examplemod.util;

import dev.xkmc.l2artifacts.content.config.StatType;
import dev.xkmc.l2artifacts.content.core.StatEntry;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public class ArtifactStatFormatter {
    
    public static Component format(Component originalText, StatEntry entry, int level, boolean isMain) {
        if (originalText == null) return null;

        StatType type = entry.type().value();
        double baseVal = type.getBaseValue();
        // The stat becomes a multiple of its base value; when the base is zero or negative, the
        // raw value is used as is.
        double multiplier = baseVal > 0 ? entry.value() / baseVal : entry.value();

        double percent;
        if (isMain) {
            // Example: base_high 0.1, main_high 0.05 and level 10 give a ceiling of 0.6, so a
            // multiplier of 0.45 scores 75% and shows green.
            double maxTheoryMultiplier = type.base_high() + level * type.main_high();
            if (maxTheoryMultiplier <= 0) return originalText;
            percent = (multiplier / maxTheoryMultiplier) * 100.0;
        } else {
            double singleMax = type.base_high();
            if (singleMax <= 0) return originalText;
            // Rolls are taken as the fewest full-size rolls that could produce the value, and the
            // 1e-5 keeps an exact multiple such as 0.2 with singleMax 0.1 at 2 rolls (100%) rather
            // than 3; 0.25 gives ceil(2.4999)=3 rolls, a ceiling of 0.3, and 83%.
            int rolls = Math.max(1, (int)Math.ceil((multiplier - 1e-5) / singleMax));
            double maxTheoryMultiplier = rolls * singleMax;
            percent = (multiplier / maxTheoryMultiplier) * 100.0;
        }

        // Clamped to 0–100 so a value above the computed ceiling still reads 100%.
        percent = Math.min(100.0, Math.max(0.0, percent));

        ChatFormatting color;
        boolean isPerfect = false;

        // At 99.95 the %.0f label already rounds to 100, so gold and the star line up with a
        // displayed 100%.
        if (percent >= 99.95) {
            color = ChatFormatting.GOLD;
            isPerfect = true;
        } else if (percent >= 90.0) {
            color = ChatFormatting.YELLOW;
        } else if (percent >= 75.0) {
            color = ChatFormatting.GREEN;
        } else if (percent >= 50.0) {
            color = ChatFormatting.WHITE;
        } else {
            color = ChatFormatting.GRAY;
        }

        MutableComponent result = Component.empty();
        
        if (isPerfect) {
            result.append(Component.literal("★ ").withStyle(ChatFormatting.GOLD));
        }
        
        result.append(originalText);
        
        result.append(Component.literal(String.format(" (%.0f%%)", percent))
                .withStyle(Style.EMPTY.withColor(color)));

        return result;
    }
}
