/*
 * Registers a /spell_dump command that writes a Markdown report of enabled spells to spell_dump
 * under the game directory. The command handler calls exportSpellList, which first groups spells
 * in a TreeMap keyed by the localized school name. It then writes a school index, one ID-sorted
 * table per school, a flat ID list and a list of .guide keys. Each spell accessor has its own try
 * block, so one failing spell yields placeholder cells instead of aborting the file.
 */
package com.example.examplemod.util;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * 生成可直接复制的"资源 ID 大表"（Markdown）。
 *
 * 输出：.minecraft/spell_dump/00_铁魔法法术大表.md
 *
 * 使用方法（游戏内）：
 *   /spell_dump
 *
 * 注意：
 * - 描述读取 Component key：spell.<ns>.<name>.guide，依赖本地化文件（en_us / zh_cn 均可）。
 */
@EventBusSubscriber(modid = "examplemod")
public class SpellDataExporter {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Permission level 0 lets any command source run it, not only operators.
        event.getDispatcher().register(Commands.literal("spell_dump")
                .requires(source -> source.hasPermission(0))
                .executes(ctx -> {
                    try {
                        exportSpellList();
                        ctx.getSource().sendSuccess(() -> Component.literal("§a[铁魔法法术导出成功！]§f 文件：.minecraft/spell_dump/00_铁魔法法术大表.md"), false);
                    } catch (Exception e) {
                        // Any exception from the export, including I/O errors and the
                        // null-registry check, is reported to the sender instead of propagating
                        // into the command dispatcher.
                        ctx.getSource().sendFailure(Component.literal("§c导出失败: " + e.getMessage()));
                        e.printStackTrace();
                    }
                    // Returns 1 on both success and failure, so the command result does not show
                    // whether the file was written.
                    return 1;
                })
        );
    }

    /**
     * 使用 FMLPaths.GAMEDIR（游戏根目录）作为输出位置。
     */
    public static void exportSpellList() throws Exception {
        Registry<AbstractSpell> registry = SpellRegistry.REGISTRY;

        if (registry == null) {
            throw new IllegalStateException("SpellRegistry.REGISTRY 为 null");
        }

        File dir = FMLPaths.GAMEDIR.get().resolve("spell_dump").toFile();
        if (!dir.exists()) dir.mkdirs();

        File outputFile = new File(dir, "00_铁魔法法术大表.md");

        // 收集法术按学派归类
        Map<String, List<AbstractSpell>> bySchool = new TreeMap<>();

        // A spell is kept only if it is non-null and isEnabled returns true; a spell whose
        // isEnabled throws counts as disabled.
        for (AbstractSpell spell : registry) {
            if (spell == null) continue;
            try {
                if (!spell.isEnabled()) continue;
            } catch (Throwable ignore) {
                continue;
            }
            String school;
            try {
                school = spell.getSchoolType().getDisplayName().getString();
                // A name still starting with "school." is the raw key, returned when no language
                // entry exists, so it gets the (未本地化) marker instead of passing as a real name.
                if (school.startsWith("school.")) {
                    school = "(未本地化) " + school;
                }
            } catch (Throwable t) {
                school = "Unknown";
            }
            // bySchool is a TreeMap, so the index and sections below follow string order of school
            // names, and every failed lookup is grouped under Unknown.
            bySchool.computeIfAbsent(school, k -> new ArrayList<>()).add(spell);
        }

        try (BufferedWriter w = new BufferedWriter(new FileWriter(outputFile, StandardCharsets.UTF_8))) {
            w.write("# 铁魔法法术大表\n\n");
            w.write("> 描述来源：`spell.<ns>.<name>.guide` 键，从 en_us / zh_cn 任一 lang 读取。\n");
            w.write("> 若某法术无 `.guide` 键，描述显示为 `-`。\n");
            w.write("> **白名单用 ID 列**（反引号内即 ID）。\n\n");
            // registry.size() counts every registered entry, including the disabled ones skipped
            // above, so it can exceed the sum of the per-school counts.
            w.write("> 总法术数：" + registry.size() + "\n\n");

            // 学派索引
            w.write("## 📖 学派索引\n\n");
            for (String school : bySchool.keySet()) {
                w.write("- **" + school + "** （" + bySchool.get(school).size() + " 个）\n");
            }
            w.write("\n---\n\n");

            for (Map.Entry<String, List<AbstractSpell>> entry : bySchool.entrySet()) {
                String school = entry.getKey();
                List<AbstractSpell> spells = entry.getValue();
                spells.sort(Comparator.comparing(AbstractSpell::getSpellId));

                w.write("## 🔮 " + school + "（" + spells.size() + " 个）\n\n");
                w.write("| 法术名 | ID | 施法类型 | 最高等级 | 基础蓝耗 | 描述 |\n");
                w.write("| :--- | :--- | :--- | :--- | :--- | :--- |\n");

                for (AbstractSpell spell : spells) {
                    String id;
                    try { id = spell.getSpellId(); } catch (Throwable t) { id = "?"; }

                    String nameKey = "";
                    try { nameKey = spell.getComponentId(); } catch (Throwable ignore) {}
                    // An empty component ID gives "?"; otherwise the key is resolved through the
                    // current language, which returns the key itself when no translation exists.
                    String name = nameKey.isEmpty() ? "?" : Component.translatable(nameKey).getString();
                    // Equality with the key therefore means the name is untranslated, and the row
                    // shows the raw key behind a warning marker.
                    if (name.equals(nameKey)) {
                        name = "⚠️ " + nameKey;
                    }

                    String desc = "-";
                    if (!nameKey.isEmpty()) {
                        // The description key is the component ID plus ".guide"; the same
                        // equals-key test leaves desc as "-" when no entry exists, as the header
                        // note says.
                        String guideKey = nameKey + ".guide";
                        String guide = Component.translatable(guideKey).getString();
                        if (!guide.equals(guideKey)) {
                            desc = clean(guide);
                        }
                    }

                    String castType = "?";
                    try {
                        CastType ct = spell.getCastType();
                        if (ct != null) castType = ct.name();
                    } catch (Throwable ignore) {}

                    // Defaults of 1 and 0 are written when the accessors throw; mana cost is read
                    // at level 1 only, giving the base-cost column.
                    int maxLevel = 1;
                    try { maxLevel = spell.getMaxLevel(); } catch (Throwable ignore) {}

                    int manaCost = 0;
                    try { manaCost = spell.getManaCost(1); } catch (Throwable ignore) {}

                    w.write("| " + clean(name) + " | `" + id + "` | " + castType + " | " + maxLevel + " | " + manaCost + " | " + desc + " |\n");
                }
                w.write("\n---\n\n");
            }

            // 单独输出 ID 列表方便直接复制
            w.write("## 📋 全部法术 ID（每行一个，直接复制）\n\n```\n");
            // Re-reads the registry with the same null and isEnabled filters instead of reusing
            // bySchool, so it lists the same spells, sorted by ID across all schools.
            List<String> ids = registry.stream()
                    .filter(Objects::nonNull)
                    .filter(s -> {
                        try { return s.isEnabled(); } catch (Throwable t) { return false; }
                    })
                    .map(AbstractSpell::getSpellId)
                    .sorted()
                    .collect(Collectors.toList());
            for (String id : ids) {
                w.write(id);
                w.write("\n");
            }
            w.write("```\n\n");

            // 描述 key 列表（便于查找未本地化项）
            w.write("## 🌐 全部 .guide 描述键\n\n```\n");
            // Sorted by spell ID before mapping, so lines follow the order of the ID list above;
            // if getComponentId throws, the line shows the spell ID with a failure marker.
            List<String> guides = registry.stream()
                    .filter(Objects::nonNull)
                    .filter(s -> {
                        try { return s.isEnabled(); } catch (Throwable t) { return false; }
                    })
                    .sorted(Comparator.comparing(AbstractSpell::getSpellId))
                    .map(s -> {
                        try {
                            return s.getComponentId() + ".guide";
                        } catch (Throwable t) {
                            return s.getSpellId() + " -> (失败)";
                        }
                    })
                    .collect(Collectors.toList());
            for (String g : guides) {
                w.write(g);
                w.write("\n");
            }
            w.write("```\n");
        }
    }

    /**
     * Flattens text for a Markdown table cell: line breaks become spaces and pipes are escaped so
     * they don't open a new column; e.g. "a|b\nc" becomes "a\|b c". Null yields "".
     */
    private static String clean(String input) {
        if (input == null) return "";
        return input.replace("\n", " ")
                    .replace("\r", " ")
                    .replace("|", "\\|");
    }
}
