/*
 * Standalone program that reads the same debug log as the data map generator and recovers the
 * source namespace and item path from each registered spelltrait id. For each id it writes one
 * item model JSON that pairs the item's own texture with a shared background texture. An id whose
 * stripped name does not begin with a known namespace plus an underscore, or that leaves an empty
 * path, is counted as a failure and gets no file. An existing model file with the same name is
 * overwritten.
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
 * 一次性脚本：从 run/spelltrait_debug.txt 读取 [OK-REG] item id，
 * 自动为每个生成物品模型 JSON。
 * <p>
 * 两层纹理：
 *   - layer0 = 每个物品自己的纹理：examplemod:item/<ns>/<path>
 *   - layer1 = 所有物品共用的背景图：examplemod:item/l2hostility/bg
 * <p>
 * parent 为 minecraft:item/generated，render_type 为半透明。
 * <p>
 * 输出：src/main/resources/assets/examplemod/models/item/<itemName>.json
 */
public class GenerateSpellTraitModels {

    private static final Path DEBUG_FILE =
            Paths.get("run", "spelltrait_debug.txt").toAbsolutePath();
    private static final Path OUTPUT_DIR =
            Paths.get("src", "main", "resources", "assets", "examplemod", "models", "item")
                    .toAbsolutePath();
    private static final String SUFFIX = "_spelltrait";
    private static final String MODID = "examplemod";

    // ====== 可调整的配置 ======
    /** 子文件夹开关（当前未参与路径拼接） */
    private static final boolean USE_SUBDIR = true;
    /** 背景图所在的子文件夹 */
    private static final String BG_SUBDIR = "l2hostility";
    /** 背景图文件名 */
    private static final String BG_NAME = "bg";

    /** 用于从 item id 中识别来源 namespace（按最长前缀匹配） */
    private static final List<String> KNOWN_NAMESPACES = List.of(
            "irons_spellbooks",
            "iss_magicfromtheeast"
    );

    public static void main(String[] args) throws IOException {
        if (!Files.exists(DEBUG_FILE)) {
            System.err.println("[Gen] 找不到 " + DEBUG_FILE);
            return;
        }

        Files.createDirectories(OUTPUT_DIR);

        // 从 debug log 提取所有 [OK-REG] 的 id
        List<String> itemIds = new ArrayList<>();
        for (String line : Files.readAllLines(DEBUG_FILE, StandardCharsets.UTF_8)) {
            int i = line.indexOf("[OK-REG] 注册成功: ");
            if (i < 0) continue;
            String id = line.substring(i + "[OK-REG] 注册成功: ".length()).trim();
            if (id.startsWith("examplemod:") && id.endsWith(SUFFIX)) {
                itemIds.add(id);
            }
        }

        System.out.println("[Gen] 读到 " + itemIds.size() + " 个 item id");

        // The counters are only reported at the end; a failed id writes no file and does not stop
        // the loop.
        int ok = 0;
        int fail = 0;
        String bgRef = MODID + ":item/" + BG_SUBDIR + "/" + BG_NAME;  // layer1 背景图引用路径
        // Every id here starts with examplemod: and ends with the suffix, because the reading loop
        // filtered on both, so the two substring cuts below stay within the string.
        for (String itemId : itemIds) {
            // examplemod:irons_spellbooks_fire_ball_scroll_spelltrait
            // → 去 "examplemod:" 前缀
            String rest = itemId.substring("examplemod:".length());
            // → 去 "_spelltrait" 后缀
            rest = rest.substring(0, rest.length() - SUFFIX.length());
            // rest = irons_spellbooks_fire_ball_scroll

            // 最长匹配 namespace
            String ns = null;
            for (String k : KNOWN_NAMESPACES) {
                // Requiring the trailing underscore keeps a namespace from matching a longer word
                // that merely starts with it, and keeping the longest match lets a namespace that
                // extends another one win. For example, for rest irons_spellbooks_fire_ball_scroll
                // only irons_spellbooks matches, which leaves the path fire_ball_scroll.
                if (rest.startsWith(k + "_") && (ns == null || k.length() > ns.length())) {
                    ns = k;
                }
            }
            if (ns == null) {
                System.err.println("[Gen] 未知 namespace: " + itemId);
                fail++;
                continue;
            }

            // 去 namespace_ 前缀得到 path
            String path = rest.substring(ns.length() + 1);
            // Reached when rest is exactly a namespace followed by a lone underscore, e.g.
            // irons_spellbooks_, which leaves nothing after it.
            if (path.isEmpty()) {
                System.err.println("[Gen] path 为空: " + itemId);
                fail++;
                continue;
            }

            // 模型文件名：<ns>_<path>_spelltrait
            String itemName = ns + "_" + path + SUFFIX;
            String layer0 = MODID + ":item/" + ns + "/" + path;  // 对应 assets/examplemod/textures/item/<ns>/<path>

            String json = "{\n"
                    + "  \"parent\": \"minecraft:item/generated\",\n"
                    + "  \"textures\": {\n"
                    + "    \"layer1\": \"" + bgRef + "\",\n"
                    + "    \"layer0\": \"" + layer0 + "\"\n"
                    + "  },\n"
                    + "  \"render_type\": \"minecraft:translucent\"\n"
                    + "}\n";

            Path out = OUTPUT_DIR.resolve(itemName + ".json");
            Files.writeString(out, json, StandardCharsets.UTF_8);

            ok++;
        }

        System.out.println("[Gen] 完成：成功 " + ok + "，失败 " + fail);
        System.out.println("[Gen] 输出目录: " + OUTPUT_DIR);
        System.out.println("[Gen] layer0 = " + bgRef);
        System.out.println("[Gen] layer1 示例 = examplemod:item/<ns>/<path>");
    }
}
