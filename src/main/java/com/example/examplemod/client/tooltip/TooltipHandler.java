/*
 * Adapts the NeoForge tooltip gather event. It collects contributions from the built-in providers,
 * the optional file rules and the registered contributors into one list, and lets TooltipUtil
 * sort, dedupe and cap them. It appends the result after the vanilla lines, then hands a copy of
 * every text line to TooltipInteraction so the tooltip can be pinned.
 */
package com.example.examplemod.client.tooltip;

import com.example.examplemod.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * NeoForge 原版 GatherComponents 事件适配层。
 *
 * <p>此处只负责事件边界：判断主开关、调用 provider 列表、把生成结果写回原版 tooltip
 * 列表，并通知交互层捕获最终行。tooltip 本身的内容生成全部交给 provider。</p>
 */
public final class TooltipHandler {
    private static boolean registered;

    private TooltipHandler() {}

    public static synchronized void register() {
        // Guards against subscribing the static handlers twice; synchronized makes the check and
        // the set one step.
        if (registered) {
            return;
        }
        NeoForge.EVENT_BUS.register(TooltipHandler.class);
        registered = true;
    }

    @SubscribeEvent
    public static void onGatherComponents(RenderTooltipEvent.GatherComponents event) {
        // Skipped while the pinned tooltip is being drawn, otherwise its own lines would be
        // captured again as the current tooltip.
        if (TooltipInteraction.isRenderingPinned()) {
            return;
        }

        ItemStack stack = event.getItemStack();
        if (!Config.ENABLED.get() || stack.isEmpty()
                || stack.has(DataComponents.HIDE_TOOLTIP)) {
            return;
        }

        TooltipContext context = TooltipContext.from(event);
        List<TooltipContribution> contributions = new ArrayList<>(16);
        // Only the built-in providers honour the hide-additional flag; rules and registered
        // contributors still run.
        if (!stack.has(DataComponents.HIDE_ADDITIONAL_TOOLTIP)) {
            for (TooltipContributors.Provider provider : BuiltinTooltipProviders.ALL) {
                provider.appendContributions(context, contributions);
            }
        }

        if (Config.SHOW_CUSTOM_RULES.get()) {
            TooltipRules.add(stack, contributions);
        }
        TooltipContributors.contribute(context, contributions);

        // 不取消/清空原版行：原版物品名、附魔和属性仍是基础内容，MOD tooltip 只是补充。
        event.getTooltipElements().addAll(TooltipUtil.buildElements(contributions));
        List<Component> capturedLines = new ArrayList<>(event.getTooltipElements().size());
        // Only text elements on the left side are captured, so image components are dropped, and
        // text that is not a Component is flattened to a literal string.
        for (var element : event.getTooltipElements()) {
            element.ifLeft(line -> capturedLines.add(line instanceof Component component
                    ? component.copy() : Component.literal(line.getString())));
        }
        TooltipInteraction.capture(stack, capturedLines);
    }
}
