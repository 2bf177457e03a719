/*
 * Standalone program, run through main, that copies PNG textures out of mod jars into this
 * project's item texture folder. findModJars gathers .jar files from the search folders. main
 * pairs each jar with every rule whose key appears in its lowercased file name, and extractFromJar
 * tests that jar's PNG entries against the rule's patterns and passes each hit to copyEntry.
 * Relative paths resolve against the working directory.
 */
package com.example.examplemod.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * 从所有 mod jar 里抽取指定资源到 src/main/resources。
 * 扫描多个候选路径。
 */
public class TextureCopier {

    private static final String TARGET_MODID = "examplemod";
    private static final Path OUTPUT_DIR = Paths.get("src", "main", "resources",
            "assets", TARGET_MODID, "textures", "item");

    private static final List<Path> MODS_SEARCH_PATHS = List.of(
            Paths.get("C:", "Users", "exampleuser", "AppData", "Roaming", "PrismLauncher", "instances", "hostility", "minecraft", "mods"),
            Paths.get("run", "mods"),
            Paths.get("mods")
    );

    /**
     * Keys are substrings of lowercased jar file names. In the values, a leading ~ means the rest
     * may appear anywhere in the entry name, a trailing / means a path prefix, and anything else
     * must equal the entry name. Insertion order is kept.
     */
    private static final Map<String, List<String>> EXTRACT_RULES = new LinkedHashMap<>();
    static {
        EXTRACT_RULES.put("l2hostility", List.of(
                "assets/l2hostility/textures/item/bg.png"
        ));
        EXTRACT_RULES.put("irons_spellbooks", List.of("~spell_icons/"));
        EXTRACT_RULES.put("iss_magicfromtheeast", List.of("~spell_icons/"));
    }

    public static void main(String[] args) throws IOException {
        Files.createDirectories(OUTPUT_DIR);
        System.out.println("输出目录: " + OUTPUT_DIR.toAbsolutePath());

        List<Path> jars = findModJars();
        if (jars.isEmpty()) {
            System.err.println("未找到任何 mod jar，请检查 MODS_SEARCH_PATHS。");
            return;
        }
        System.out.println("找到 " + jars.size() + " 个 jar：");
        for (Path p : jars) System.out.println("   " + p);

        int total = 0;
        for (Path jarPath : jars) {
            String lower = jarPath.getFileName().toString().toLowerCase(Locale.ROOT);
            // A jar whose name contains several keys is processed once per matching key, each time
            // into that key's own subfolder.
            for (var rule : EXTRACT_RULES.entrySet()) {
                if (lower.contains(rule.getKey())) {
                    System.out.println("\n>> 处理 " + jarPath.getFileName());
                    total += extractFromJar(jarPath, rule.getKey(), rule.getValue());
                }
            }
        }
        System.out.println("\n全部完成，共复制 " + total + " 个文件到 " + OUTPUT_DIR);
    }

    /**
     * Folders are searched in list order and missing ones are skipped; the absolute normalized
     * path dedupes a jar reached through more than one search entry.
     */
    private static List<Path> findModJars() throws IOException {
        List<Path> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Path dir : MODS_SEARCH_PATHS) {
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.list(dir)) {
                for (Path p : s.toList()) {
                    if (!p.toString().toLowerCase(Locale.ROOT).endsWith(".jar")) continue;
                    String key = p.toAbsolutePath().normalize().toString();
                    if (seen.add(key)) {
                        out.add(p);
                    }
                }
            }
        }
        return out;
    }

    private static int extractFromJar(Path jarPath, String modKeyword, List<String> rules) throws IOException {
        int count = 0;
        try (JarFile jar = new JarFile(jarPath.toFile())) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry e = entries.nextElement();
                String entryName = e.getName();
                if (e.isDirectory()) continue;
                // The .png test ignores case, while the rule match below compares the original
                // entry name case-sensitively.
                if (!entryName.toLowerCase(Locale.ROOT).endsWith(".png")) continue;
                for (String rule : rules) {
                    if (matches(entryName, rule)) {
                        copyEntry(jar, e, entryName, modKeyword);
                        count++;
                        // break stops at the first matching rule, so an entry is copied and
                        // counted at most once per call.
                        break;
                    }
                }
            }
        }
        if (count == 0) System.out.println("   （未找到匹配文件）");
        return count;
    }

    private static boolean matches(String entryName, String rule) {
        if (rule.startsWith("~")) {
            return entryName.contains(rule.substring(1));
        }
        if (rule.endsWith("/")) {
            return entryName.startsWith(rule);
        }
        return entryName.equals(rule);
    }

    private static void copyEntry(JarFile jar, JarEntry entry, String entryName, String modKeyword) throws IOException {
        // Only the last path segment is kept, so e.g. a/b/spell_icons/c.png under keyword
        // irons_spellbooks goes to OUTPUT_DIR/irons_spellbooks/c.png; entries with the same file
        // name in different folders map to one target, and the last one copied remains.
        String fileName = entryName.substring(entryName.lastIndexOf('/') + 1);
        Path target = OUTPUT_DIR.resolve(modKeyword).resolve(fileName);
        Files.createDirectories(target.getParent());
        try (InputStream in = jar.getInputStream(entry)) {
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("   复制: " + entryName + "  ->  " + target.getFileName());
    }
}
