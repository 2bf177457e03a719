/*
 * Registers the /apoth_dump command, which writes one Markdown report. For every loot category
 * except the none category, the report lists the affixes that can roll on it and the gems that can
 * be socketed into it. Tooltip text comes from mock affix and gem instances built on an empty item
 * stack and rendered with a player-less tooltip context. Registries are read when the command
 * runs, so the report shows whatever data is loaded at that moment, and cleanString keeps each
 * rendered text on one table row.
 */
package com.example.examplemod.util;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.affix.Affix;
import dev.shadowsoffire.apotheosis.affix.AffixInstance;
import dev.shadowsoffire.apotheosis.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.loot.LootRarity;
import dev.shadowsoffire.apotheosis.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.socket.gem.GemInstance;
import dev.shadowsoffire.apotheosis.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.util.AttributeTooltipContext;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "examplemod")
public class ApothDataExporter {
    /**
     * Runs on command registration; permission level 0 lets any command source run the dump.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("apoth_dump")
                        .requires(source -> source.hasPermission(0))
                        .executes(ctx -> {
                            try {
                                // Any exception from the export, file errors included, is caught
                                // here and shown in the caller's chat with its message instead of
                                // propagating into the command system.
                                exportSimulatedTooltips();
                                ctx.getSource().sendSuccess(() -> Component.literal("§a[模拟 Tooltip 导出成功！]§f 文件存放在 .minecraft/apoth_dump/00_全槽位可视化对照大表.md"), false);
                            } catch (Exception e) {
                                ctx.getSource().sendFailure(Component.literal("§c导出失败: " + e.getMessage()));
                                e.printStackTrace();
                            }
                            // Returns 1 whether or not the export succeeded, so the outcome is
                            // visible only through the chat message.
                            return 1;
                        })
        );
    }

    public static void exportSimulatedTooltips() throws Exception {
        File dir = FMLPaths.GAMEDIR.get().resolve("apoth_dump").toFile();
        // The result of mkdirs is not checked; if the folder cannot be made, opening the writer
        // below throws and the command reports failure.
        if (!dir.exists()) dir.mkdirs();

        // The FileWriter opened below truncates this file, so each run replaces the previous
        // report.
        File outputFile = new File(dir, "00_全槽位可视化对照大表.md");
        
        // 构建用于模拟 Tooltip 的属性上下文（无玩家）
        AttributeTooltipContext tooltipCtx = AttributeTooltipContext.of(null, Item.TooltipContext.EMPTY, TooltipFlag.NORMAL);
        
        DynamicHolder<LootRarity> mythicHolder = RarityRegistry.INSTANCE.holder(ResourceLocation.fromNamespaceAndPath("apotheosis", "mythic"));
        // When the mythic rarity is not bound this stays null, the affix filter rejects every
        // affix, and each category gets only the placeholder row.
        LootRarity mythicRarity = mythicHolder.isBound() ? mythicHolder.get() : null;

        Collection<Gem> allGems = GemRegistry.INSTANCE.getValues();
        Collection<Affix> allAffixes = AffixRegistry.INSTANCE.getValues();

        // try-with-resources closes the writer even if a tooltip call throws midway, which leaves
        // a partial file behind.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile, StandardCharsets.UTF_8))) {
            writer.write("# 神化全部位装备 Tooltip 真实渲染大表\n\n");
            writer.write("> 标注带有 `👑[唯一]` 的宝石：在同一件装备上**严禁重复镶嵌**（只能插1颗）；未标注的为普通宝石，可在一个装备的多孔位中**自由堆叠**。\n\n");

            for (LootCategory cat : Apoth.BuiltInRegs.LOOT_CATEGORY) {
                // The none category is skipped and gets no section.
                if (cat.isNone()) continue;

                writer.write(String.format("## 📌 部位分类: `%s`\n\n", cat.getKey()));

                // ==========================================
                // 1. 导出该部位的词缀
                // ==========================================
                writer.write("### ⚔️ 该部位可洗出的词缀 (Affixes):\n\n");
                writer.write("| 词缀 ID | 类型 | 模拟 Tooltip 描述 (神话阶满值) |\n");
                writer.write("| :--- | :--- | :--- |\n");

                int affixCount = 0;
                for (Affix affix : allAffixes) {
                    // Applicability is tested against an empty stack, so only the category and the
                    // mythic rarity decide which affixes are listed.
                    if (mythicRarity != null && affix.canApplyTo(ItemStack.EMPTY, cat, mythicRarity)) {
                        affixCount++;
                        // Level 1.0f is passed, which the column header presents as the full value
                        // at the mythic tier.
                        AffixInstance mockInst = new AffixInstance(AffixRegistry.INSTANCE.holder(affix), 1.0f, mythicHolder, ItemStack.EMPTY);
                        
                        String text;
                        // If getAugmentingText throws, the plain description is used instead, so
                        // that affix still gets a row and the report continues.
                        try {
                            // 优先取增强文本
                            text = affix.getAugmentingText(mockInst, tooltipCtx).getString();
                        } catch (Exception e) {
                            // 失败时回退到描述文本
                            text = affix.getDescription(mockInst, tooltipCtx).getString();
                        }
                        
                        writer.write(String.format("| `%s` | %s | **%s** |\n", 
                            affix.id(), 
                            affix.definition().type(),
                            cleanString(text)
                        ));
                    }
                }
                // The counter only decides whether a placeholder row is needed, so the table never
                // ends with just its header.
                if (affixCount == 0) writer.write("| *(无)* | - | 当前部位没有配置任何专属词缀 |\n");
                writer.write("\n");

                // ==========================================
                // 2. 导出该部位的宝石
                // ==========================================
                writer.write("### 💎 该部位可镶嵌的宝石 (Gems):\n\n");
                writer.write("| 宝石 ID (含唯一性) | 最低纯度效果 | 完美纯度效果 (已受 1/4 Mixin 约束) |\n");
                writer.write("| :--- | :--- | :--- |\n");

                int gemCount = 0;
                for (Gem gem : allGems) {
                    DynamicHolder<Gem> gemHolder = GemRegistry.INSTANCE.holder(gem);
                    // Both instances use socket index 0 and an empty stack, and they differ only
                    // in purity, which gives the two columns.
                    GemInstance minInst = new GemInstance(gemHolder, cat, gem.getMinPurity(), ItemStack.EMPTY, 0);
                    GemInstance perfectInst = new GemInstance(gemHolder, cat, Purity.PERFECT, ItemStack.EMPTY, 0);

                    // A gem is listed only when its perfect-purity instance has a bonus for this
                    // category; the minimum-purity instance is rendered without a check of its
                    // own.
                    if (perfectInst.getBonus().isPresent()) {
                        gemCount++;
                        String minText = minInst.getSocketBonusTooltip(tooltipCtx).getString();
                        String perfectText = perfectInst.getSocketBonusTooltip(tooltipCtx).getString();
                        // Unique gems get the crown tag, which the report's header explains.
                        String uniqueTag = gem.isUnique() ? " 👑`[唯一]`" : "";
                        String gemIdWithTag = String.format("`%s`%s", gem.getId(), uniqueTag);

                        writer.write(String.format("| %s | %s | **%s** |\n", 
                            gemIdWithTag,
                            cleanString(minText), 
                            cleanString(perfectText)
                        ));
                    }
                }
                if (gemCount == 0) writer.write("| *(无)* | - | 当前部位没有可用的宝石 |\n");
                
                // A horizontal rule separates this category's section from the next.
                writer.write("\n---\n\n");
            }
        }
    }

    /**
     * Returns an empty string for null, turns CR and LF into spaces, and escapes pipes, because
     * either would split a Markdown table row; for example "a|b\nc" becomes "a\|b c".
     */
    private static String cleanString(String input) {
        if (input == null) return "";
        return input.replace("\n", " ").replace("\r", " ").replace("|", "\\|");
    }
}
