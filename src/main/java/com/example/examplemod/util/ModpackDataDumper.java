/*
 * Standalone program that scans every jar in a fixed mods folder and writes sorted text lists into
 * the loot_foundation folder under the working directory. Each jar entry goes through three
 * independent path tests. Loot table files become namespace:path ids split into chest, entity and
 * other lists. Curios item tag files add their plain item entries grouped by slot. Top-level item
 * models feed a per-namespace catalog and keyword-based lists. Sorted sets and maps collapse
 * duplicates across jars, and all nine files are written only after every jar has been read.
 */
package com.example.examplemod.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.JarFile;

/**
 * 全模组数据扫描脚本
 * 功能：
 * 1. 扫描本地所有 Jar 包的 loot_table，按 [宝箱、实体、其他] 分类输出。
 * 2. 读取 Curios 槽位 Tag，按槽位名整理。
 * 3. 读取所有 Item Model，筛出各模组的武器、法术物品、宝石与材料、神器，并输出全量物品目录。
 */
public class ModpackDataDumper {

    private static final String MODS_PATH = "C:/Users/player/AppData/Roaming/PrismLauncher/instances/1.21.1/minecraft/mods";
    private static final File OUT_DIR = new File("loot_foundation");

    public static void main(String[] args) {
        File modsDir = new File(MODS_PATH);
        if (!modsDir.exists()) {
            System.err.println("错误：找不到 mods 目录，请检查路径: " + MODS_PATH);
            return;
        }

        OUT_DIR.mkdirs();
        System.out.println(">>> 开始全量抽取 220+ 模组的战利品与装备地基数据...");

        // --- 容器定义 ---
        // 战利品表分类
        TreeSet<String> chestTables = new TreeSet<>();
        TreeSet<String> entityTables = new TreeSet<>();
        TreeSet<String> otherLootTables = new TreeSet<>();

        // 饰品槽位分类 (Map<槽位名称, Set<物品>>)
        Map<String, TreeSet<String>> curiosSlots = new TreeMap<>();

        // 各大类别的白名单集合
        TreeSet<String> weapons = new TreeSet<>();
        TreeSet<String> magicScrolls = new TreeSet<>();
        TreeSet<String> gemsAndMats = new TreeSet<>();
        TreeSet<String> artifacts = new TreeSet<>();

        // 全量检索词典
        Map<String, TreeSet<String>> allModItems = new TreeMap<>();

        File[] jars = modsDir.listFiles((d, name) -> name.endsWith(".jar"));
        // listFiles returns null when the path is not a readable directory, e.g. an existing plain
        // file, so the program stops before any list is written.
        if (jars == null) return;

        for (File jar : jars) {
            // A jar that cannot be opened or read ends its own scan silently; entries already
            // collected from it are kept, and the loop moves on to the next jar.
            try (JarFile jarFile = new JarFile(jar)) {
                jarFile.stream().forEach(entry -> {
                    String name = entry.getName();

                    // ==========================================
                    // 动作 1：提取 Loot Tables
                    // ==========================================
                    if (name.startsWith("data/") && (name.contains("/loot_table/") || name.contains("/loot_tables/")) && name.endsWith(".json")) {
                        // The optional s in the pattern strips both loot_table and loot_tables
                        // folders; e.g. data/mymod/loot_table/chests/tower.json becomes
                        // mymod:chests/tower, which goes to the chest list because chests/ appears
                        // anywhere in the id.
                        String id = parseResourceLocation(name, "loot_tables?");
                        if (id != null) {
                            if (id.contains("chests/")) {
                                chestTables.add(id); // 宝箱
                            } else if (id.contains("entities/")) {
                                entityTables.add(id); // Boss / 怪物掉落
                            } else {
                                otherLootTables.add(id); // 其他
                            }
                        }
                    }

                    // ==========================================
                    // 动作 2：提取饰品槽位 Tag (按槽位分类)
                    // ==========================================
                    if (name.startsWith("data/") && name.matches("^data/[^/]+/tags/items?/curios/.*\\.json$")) {
                        // 例如：tags/items/curios/ring.json -> 槽位名叫 "ring"
                        String slotName = name.substring(name.lastIndexOf('/') + 1, name.lastIndexOf('.'));
                        // Any read or parse failure drops the rest of that one tag file without
                        // stopping the jar scan; a file without a values array adds nothing.
                        try (InputStreamReader reader = new InputStreamReader(jarFile.getInputStream(entry), StandardCharsets.UTF_8)) {
                            JsonElement json = JsonParser.parseReader(reader);
                            if (json.isJsonObject() && json.getAsJsonObject().has("values")) {
                                JsonArray vals = json.getAsJsonObject().getAsJsonArray("values");
                                for (JsonElement v : vals) {
                                    String item = v.getAsString();
                                    // Entries beginning with # refer to other tags and are
                                    // skipped, so items reached only through nested tags are not
                                    // listed under the slot.
                                    if (!item.startsWith("#")) {
                                        curiosSlots.computeIfAbsent(slotName, k -> new TreeSet<>()).add(item);
                                    }
                                }
                            }
                        } catch (Exception ignored) {}
                    }

                    // ==========================================
                    // 动作 3：扫描物品模型并分类
                    // ==========================================
                    if (name.startsWith("assets/") && name.contains("/models/item/") && name.endsWith(".json")) {
                        // Example: assets/cataclysm/models/item/foo.json has parts[1] = cataclysm
                        // and parts[4] = foo.json. A model in a sub-folder (models/item/gem/ruby.json)
                        // is skipped.
                        String[] parts = name.split("/");
                        // Requiring exactly five segments keeps only models directly under
                        // models/item, so every itemPath here is a plain file name.
                        if (parts.length == 5) {
                            String namespace = parts[1];
                            String itemPath = parts[4].substring(0, parts[4].length() - 5);
                            String itemId = namespace + ":" + itemPath;

                            // Every top-level model is catalogued, whether or not any category
                            // test below matches.
                            allModItems.computeIfAbsent(namespace, k -> new TreeSet<>()).add(itemId);

                            // 按模组与物品名关键词分类
                            if (namespace.equals("simplyswords") || namespace.equals("weapons_of_miracle") || (namespace.equals("cataclysm") && itemId.matches(".*(sword|blade|axe|spear|hammer|bow|shield|claymore).*"))) {
                                weapons.add(itemId);
                            }
                            if ((namespace.equals("irons_spellbooks") || namespace.equals("apprentices_codex")) && itemId.matches(".*(scroll|spell_book|ink|tome|focus|staff).*")) {
                                magicScrolls.add(itemId);
                            }
                            if ((namespace.equals("apotheosis") && itemId.matches(".*(gem|scrap|dust|tome).*")) ||
                                    (namespace.equals("celestial_forge") && itemId.matches(".*(reinforce|stone|material).*")) ||
                                    namespace.equals("irons_jewelry")) {
                                gemsAndMats.add(itemId);
                            }
                            if (namespace.equals("reliquary") || namespace.equals("waystones") || namespace.equals("artifacts")) {
                                artifacts.add(itemId);
                            }
                        }
                    }
                });
            } catch (Exception ignored) {}
        }

        // --- 统一写入磁盘 ---
        writeToFile("01_chests_loot_tables.txt", chestTables);
        writeToFile("02_entity_boss_loot_tables.txt", entityTables);
        writeToFile("03_other_loot_tables.txt", otherLootTables);

        // 饰品槽位 Tag 单独输出成层级结构
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(OUT_DIR, "04_curios_by_slot.txt")))) {
            curiosSlots.forEach((slot, items) -> {
                pw.println("========== 槽位: [" + slot + "] (" + items.size() + " 件) ==========");
                items.forEach(pw::println);
                pw.println();
            });
        } catch (Exception e) { e.printStackTrace(); }

        writeToFile("05_weapons.txt", weapons);
        writeToFile("06_magic_scrolls.txt", magicScrolls);
        writeToFile("07_gems_and_reinforce_mats.txt", gemsAndMats);
        writeToFile("08_inventory_artifacts.txt", artifacts);

        // 将全部物品列表分模组输出
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(OUT_DIR, "09_all_items_catalog.txt")))) {
            allModItems.forEach((mod, items) -> {
                pw.println("========== MOD: " + mod + " (" + items.size() + " 个物品) ==========");
                items.forEach(pw::println);
                pw.println();
            });
        } catch (Exception e) { e.printStackTrace(); }

        System.out.println(">>> 导出大功告成！文件均已保存至: " + OUT_DIR.getAbsolutePath());
    }

    /**
     * Takes the second segment as the namespace, removes data/<namespace>/ and the folder matched
     * by regex, then cuts the last five characters, the .json the caller already checked. For
     * example, data/mymod/loot_tables/entities/boss.json gives mymod:entities/boss. It returns
     * null only for paths with fewer than four segments.
     */
    private static String parseResourceLocation(String fullPath, String regex) {
        String[] parts = fullPath.split("/");
        if (parts.length >= 4) {
            String namespace = parts[1];
            String sub = fullPath.replaceFirst("^data/[^/]+/" + regex + "/", "");
            return namespace + ":" + sub.substring(0, sub.length() - 5);
        }
        return null;
    }

    /**
     * Writes one entry per line, replacing any existing file of that name; a write failure is
     * printed and does not stop the remaining files.
     */
    private static void writeToFile(String filename, Collection<String> lines) {
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(OUT_DIR, filename)))) {
            lines.forEach(pw::println);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
