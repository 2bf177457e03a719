/*
 * Standalone program that scans every jar in a fixed mods folder for chest loot table JSON files.
 * It writes their namespace:path ids, sorted and without duplicates, one per line to
 * all_chests.txt in the working directory.
 */
package com.example.examplemod.util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.TreeSet;
import java.util.jar.JarFile;

public class OfflineLootTableDumper {

    public static void main(String[] args) {
        // 替换为你整合包真实的 mods 文件夹绝对路径
        File modsDir = new File("C:/Users/player/AppData/Roaming/PrismLauncher/instances/1.21.1/minecraft/mods");

        // 输出文件名
        File outFile = new File("all_chests.txt");

        // 使用 TreeSet 直接利用字典序自动去重并排序
        TreeSet<String> chestTables = new TreeSet<>();

        // 抓取所有的 Jar 包
        File[] jars = modsDir.listFiles((dir, name) -> name.endsWith(".jar"));
        // A missing or unreadable mods folder makes listFiles return null, so the scan is skipped
        // and an empty output file is still written.
        if (jars != null) {
            for (File jar : jars) {
                try (JarFile jarFile = new JarFile(jar)) {
                    jarFile.stream().forEach(entry -> {
                        String name = entry.getName();

                        // 匹配条件：在 data/ 目录下，包含 loot_table/ 或 loot_tables/
                        // 且包含 chests/ 字符串，且后缀为 .json
                        if (name.startsWith("data/") &&
                                (name.contains("/loot_table/") || name.contains("/loot_tables/")) &&
                                name.contains("/chests/") &&
                                name.endsWith(".json")) {

                            String[] parts = name.split("/");
                            if (parts.length >= 4) {
                                String namespace = parts[1];
                                // Strips data/<namespace>/ and the loot_table or loot_tables
                                // folder; e.g. data/mymod/loot_table/chests/ruin.json gives
                                // chests/ruin, stored as mymod:chests/ruin.
                                String sub = name.replaceFirst("^data/[^/]+/loot_tables?/", "");
                                sub = sub.substring(0, sub.length() - 5); // 去掉 .json 后缀

                                // 拼成 Minecraft 标准 ResourceLocation 格式
                                chestTables.add(namespace + ":" + sub);
                            }
                        }
                    });
                } catch (Exception e) {
                    // 忽略损坏或无法读取的压缩包，保证扫描不中断
                }
            }
        }

        // 写入最终文件
        try (PrintWriter writer = new PrintWriter(new FileWriter(outFile))) {
            for (String table : chestTables) {
                writer.println(table);
            }
            // The printed count is the number of distinct ids, since the set drops repeats across
            // jars.
            System.out.println("提取完成！共找到 " + chestTables.size() + " 个箱子战利品表，结果已保存至: " + outFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
