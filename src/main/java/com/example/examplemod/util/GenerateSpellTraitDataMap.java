/*
 * Standalone program run outside the game. It reads the debug log and keeps each registered id
 * that is in the examplemod namespace and ends with _spelltrait. It then writes one data map JSON
 * whose values object gives every such id the same fixed cost, weight, max_rank and min_level.
 * Both paths are relative to the working directory, so it must be started from the project root to
 * find the log and the output folder. The output file is overwritten on every run.
 */
package com.example.examplemod.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次性脚本：生成 SpellTrait 的 data_map 数据文件
 * <p>
 * 运行方式：直接在 IDE 运行 main
 * <p>
 * 数据来源：run/spelltrait_debug.txt 中的 [OK-REG] 行
 * <p>
 * 输出（覆盖写入）：
 *   src/main/resources/data/examplemod/data_maps/l2hostility/trait/spelltrait.json
 * <p>
 * TraitConfig 字段：
 *   cost      消耗属性点 = 30
 *   weight    生成权重   = 100
 *   max_rank  最大等级   = 5
 *   min_level 最低怪物等级 = 20
 */
public class GenerateSpellTraitDataMap {

    private static final Path DEBUG_FILE =
            Paths.get("run", "spelltrait_debug.txt").toAbsolutePath();
    private static final Path OUTPUT_DIR =
            Paths.get("src", "main", "resources", "data", "examplemod", "data_maps",
                    "l2hostility", "trait").toAbsolutePath();
    private static final String SUFFIX = "_spelltrait";

    // ==================== 可调整的 TraitConfig 默认值 ====================
    /** 消耗属性点：30 */
    private static final int COST = 30;
    /** 生成权重：100 */
    private static final int WEIGHT = 100;
    /** 最大等级：5 */
    private static final int MAX_RANK = 5;
    /** 最低怪物等级：20 */
    private static final int MIN_LEVEL = 20;
    // =====================================================================

    public static void main(String[] args) throws IOException {
        if (!Files.exists(DEBUG_FILE)) {
            System.err.println("[Gen] 找不到 " + DEBUG_FILE);
            return;
        }

        // 确保输出目录存在
        Files.createDirectories(OUTPUT_DIR);

        // 从 debug log 提取所有 [OK-REG] 的 id
        List<String> traitIds = new ArrayList<>();
        for (String line : Files.readAllLines(DEBUG_FILE, StandardCharsets.UTF_8)) {
            int i = line.indexOf("[OK-REG] 注册成功: ");
            if (i < 0) continue;
            // Everything after the marker, trimmed, is taken as the id; e.g. a line ending in the
            // marker plus examplemod:foo_spelltrait yields examplemod:foo_spelltrait. Ids keep log
            // order, and a repeated line adds the same id again.
            String id = line.substring(i + "[OK-REG] 注册成功: ".length()).trim();
            if (id.startsWith("examplemod:") && id.endsWith(SUFFIX)) {
                traitIds.add(id);
            }
        }

        System.out.println("[Gen] 读到 " + traitIds.size() + " 个 trait id");

        // 构建 JSON 内容（手写格式，便于阅读）
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        sb.append("  \"replace\": false,\n");
        sb.append("  \"values\": {\n");

        for (int i = 0; i < traitIds.size(); i++) {
            sb.append("    \"").append(traitIds.get(i)).append("\": {\n");
            sb.append("      \"cost\": ").append(COST).append(",\n");
            sb.append("      \"weight\": ").append(WEIGHT).append(",\n");
            sb.append("      \"max_rank\": ").append(MAX_RANK).append(",\n");
            sb.append("      \"min_level\": ").append(MIN_LEVEL).append("\n");
            sb.append("    }");
            // A comma goes only between entries, so the last entry has none; with zero ids the
            // values object is written empty and the file is still valid JSON.
            if (i < traitIds.size() - 1) sb.append(",");
            sb.append("\n");
        }

        sb.append("  }\n");
        sb.append("}\n");

        Path out = OUTPUT_DIR.resolve("spelltrait.json");
        Files.writeString(out, sb.toString(), StandardCharsets.UTF_8);

        System.out.println("[Gen] 生成 " + traitIds.size() + " 个 TraitConfig");
        System.out.println("[Gen] 输出: " + out);
    }
}
