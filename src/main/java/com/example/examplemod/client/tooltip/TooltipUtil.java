/*
 * Turns the gathered contributions into the final tooltip elements and offers small math helpers
 * to providers. buildElements drops invisible entries, sorts by category order, then priority,
 * then key. It keeps only the first entry for each key and stops at the configured maximum, with
 * text and image entries counting alike.
 */
package com.example.examplemod.client.tooltip;

import com.example.examplemod.Config;
import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * 合并、排序和限制最终要进入 tooltip 的行。
 *
 * <p>行数上限配置会限制所有 MOD 内容的总数量，provider 不需要了解这件事，
 * 继续返回完整候选内容即可。文本行和图形区域共用同一个限制预算；相同 key 的内容只保留排序后的第一条。</p>
 */
public final class TooltipUtil {
    private static final Comparator<TooltipContribution> ORDER = Comparator
            .comparingInt((TooltipContribution contribution) -> contribution.category().order())
            .thenComparingInt(TooltipContribution::priority)
            .thenComparing(TooltipContribution::key);

    private TooltipUtil() {}

    public static List<Either<FormattedText, TooltipComponent>> buildElements(List<TooltipContribution> contributions) {
        // Negative config values act like 0, which adds no mod lines at all.
        int limit = Math.max(0, Config.MAX_LINES.get());
        if (limit == 0 || contributions.isEmpty()) {
            return List.of();
        }

        List<TooltipContribution> visible = new ArrayList<>(contributions.size());
        for (TooltipContribution contribution : contributions) {
            if (contribution.isVisible()) {
                visible.add(contribution);
            }
        }
        visible.sort(ORDER);

        List<Either<FormattedText, TooltipComponent>> result = new ArrayList<>(Math.min(limit, visible.size()));
        Set<String> seen = new HashSet<>();
        for (TooltipContribution contribution : visible) {
            // Because sorting comes first, the entry kept for a repeated key is the one with the
            // lowest category order, then priority.
            if (!seen.add(contribution.key())) {
                continue;
            }
            // mapBoth with identity functions rewraps the text or visual side unchanged as the
            // element type.
            result.add(contribution.content().mapBoth(
                    text -> text,
                    visual -> visual
            ));
            if (result.size() == limit) {
                break;
            }
        }
        return result;
    }

    /** 当前 tick 速率，缺失或无效时回退到 20。 */
    public static float tickRate(TooltipContext context) {
        float rate = context.vanillaContext() == null ? 20.0F : context.vanillaContext().tickRate();
        // Rejects NaN, infinity and non-positive rates; a rate of 0, for example, falls back to
        // 20.
        return Float.isFinite(rate) && rate > 0.0F ? rate : 20.0F;
    }

    /** 把值限制在 0 到 1 之间，非有限值视为 0。 */
    public static float unit(float progress) {
        return Float.isFinite(progress) ? Mth.clamp(progress, 0.0F, 1.0F) : 0.0F;
    }

    public static float ratio(int value, int maximum) {
        // Example: ratio(3, 4) is 0.75, ratio(5, 4) clamps to 1, and a maximum of 0 or below
        // returns 0.
        return maximum > 0 ? unit(value / (float) maximum) : 0.0F;
    }

    /**
     * 复制外层列表与其中每个 stack，使结果不随原列表或原 stack 的变化而变化。
     */
    public static List<ItemStack> copyStacks(List<ItemStack> stacks) {
        Objects.requireNonNull(stacks, "stacks");
        return stacks.stream().map(ItemStack::copy).toList();
    }

    public static int lerpColor(int from, int to, float progress) {
        float t = unit(progress);
        // Channels come from bits 16-23, 8-15 and 0-7, input alpha is ignored and the result is
        // forced opaque; for example, black to white at 0.5 rounds 127.5 up to give 0xFF808080.
        int red = Math.round(Mth.lerp(t, from >> 16 & 0xFF, to >> 16 & 0xFF));
        int green = Math.round(Mth.lerp(t, from >> 8 & 0xFF, to >> 8 & 0xFF));
        int blue = Math.round(Mth.lerp(t, from & 0xFF, to & 0xFF));
        return 0xFF000000 | red << 16 | green << 8 | blue;
    }
}
