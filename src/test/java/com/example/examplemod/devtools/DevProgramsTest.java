/*
 * Runs the mod's developer tools as separate JVM processes and checks the files they write. `run`
 * starts a main class with this JVM's classpath, inside the temp folder, and fails the test on a
 * nonzero exit. `jar` builds input jars and `read` loads outputs relative to the same folder. Each
 * test seeds the folder with a debug log, jars or source files, runs one or more tools in order,
 * and compares their output text or files. ExportAst is the exception: it is called in-process
 * with explicit input and output paths.
 */
package com.example.examplemod.devtools;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The developer programs, each run by its main in a child JVM whose working directory is a temp folder. */
class DevProgramsTest {
    /**
     * A fresh folder per test; `run` makes it the child's working directory, so every relative
     * path a tool reads or writes lands here.
     */
    @TempDir
    Path dir;

    /**
     * The child uses the `java` binary under `java.home` and this JVM's own classpath, so it sees
     * the same compiled mod and test classes; extra args follow the main class name.
     */
    String run(String mainClass, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), mainClass));
        cmd.addAll(List.of(args));
        // Merging stderr into stdout gives one stream. That stream is read to the end before
        // `waitFor`, so a child that prints a lot cannot stall on a full pipe.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A nonzero exit fails the test, with the child's whole output as the message.
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    /** A jar in the folder with the given entries (name, text, name, text, ...). */
    static void jar(Path folder, String name, String... entries) throws Exception {
        // Creates any missing parents, so deep mods paths need no separate setup.
        Files.createDirectories(folder);
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(folder.resolve(name)))) {
            // Entries come in name/text pairs; an odd count makes `entries[i + 1]` throw.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Paths are relative to the temp folder, matching where the tools write.
     */
    String read(String path) throws Exception { return Files.readString(dir.resolve(path)); }

    @Test
    void spellTraitGeneratorsWriteTheDataMapAndModelsFromTheDebugLog() throws Exception {
        Files.createDirectories(dir.resolve("run"));
        // Of the four registered ids, three are in the examplemod namespace and one is under
        // othermod, so the tools below see mixed namespaces.
        Files.writeString(dir.resolve("run/spelltrait_debug.txt"), String.join("\n",
                "[ExampleMod] start", "  [OK-REG] 注册成功: examplemod:irons_spellbooks_fireball_spelltrait",
                "  [OK-REG] 注册成功: examplemod:iss_magicfromtheeast_jade_bullet_spelltrait",
                "  [OK-REG] 注册成功: examplemod:othermod_zap_spelltrait", "  [OK-REG] 注册成功: othermod:irons_spellbooks_x_spelltrait"));
        // Reads the debug log placed under run/ above and writes the data map JSON.
        run("com.example.examplemod.util.GenerateSpellTraitDataMap");
        JsonObject values = JsonParser.parseString(read("src/main/resources/data/examplemod/data_maps/l2hostility/trait/spelltrait.json"))
                .getAsJsonObject().getAsJsonObject("values");
        // Only the examplemod ids become keys, in the order they appear in the log; the othermod:
        // line is dropped.
        assertEquals(List.of("examplemod:irons_spellbooks_fireball_spelltrait", "examplemod:iss_magicfromtheeast_jade_bullet_spelltrait",
                "examplemod:othermod_zap_spelltrait"), List.copyOf(values.keySet()));
        // The whole value object is compared, so any missing or extra field fails the test.
        assertEquals(JsonParser.parseString("{\"cost\":30,\"weight\":100,\"max_rank\":5,\"min_level\":20}"), values.get("examplemod:othermod_zap_spelltrait"));

        // Three ids are processed; the summary reports two successes and one failure, and only two
        // model files are written.
        assertTrue(run("com.example.examplemod.util.GenerateSpellTraitModels").contains("成功 2，失败 1"));
        String models = "src/main/resources/assets/examplemod/models/item/";
        // For iss_magicfromtheeast_jade_bullet_spelltrait, layer0 points to
        // item/iss_magicfromtheeast/jade_bullet and layer1 to the shared l2hostility background.
        JsonObject textures = JsonParser.parseString(read(models + "iss_magicfromtheeast_jade_bullet_spelltrait.json")).getAsJsonObject().getAsJsonObject("textures");
        assertEquals("examplemod:item/iss_magicfromtheeast/jade_bullet", textures.get("layer0").getAsString());
        assertEquals("examplemod:item/l2hostility/bg", textures.get("layer1").getAsString());
        assertTrue(Files.exists(dir.resolve(models + "irons_spellbooks_fireball_spelltrait.json")));
        // The failed id leaves no file behind: the folder holds exactly the two models.
        assertEquals(2, Files.list(dir.resolve(models)).count());
    }

    @Test
    void jarScannersReportAndCopyFromTheModsFolders() throws Exception {
        // Jars for the dumpers go under this instance-style mods path.
        Path mods = dir.resolve("C:/Users/player/AppData/Roaming/PrismLauncher/instances/1.21.1/minecraft/mods");
        // The entries mix the loot_table and loot_tables folder spellings, a chest, an entity and
        // a gameplay table, and a curios ring tag that holds one item and one tag reference.
        jar(mods, "loot.jar", "data/minecraft/loot_table/chests/simple_dungeon.json", "{}", "data/bosses/loot_tables/entities/king.json", "{}",
                "data/bosses/loot_table/gameplay/fishing.json", "{}", "data/curios/tags/item/curios/ring.json", "{\"values\":[\"bosses:ring\",\"#c:rings\"]}");
        // a nested item model comes before the chest table in this jar
        jar(mods, "items.jar", "assets/bosses/models/item/gem/ruby.json", "{}", "data/bosses/loot_tables/chests/tower.json", "{}",
                "assets/simplyswords/models/item/longsword.json", "{}",
                "assets/irons_spellbooks/models/item/fire_scroll.json", "{}", "assets/irons_spellbooks/models/item/gem.json", "{}");
        // A non-jar file in the mods folder must not stop the scan; `run` would fail on a nonzero
        // exit.
        Files.writeString(mods.resolve("notes.txt"), "not a jar");
        run("com.example.examplemod.util.ModpackDataDumper");
        // Chest tables from both jars, from both folder spellings, sorted and one per line.
        assertEquals("bosses:chests/tower\nminecraft:chests/simple_dungeon\n", read("loot_foundation/01_chests_loot_tables.txt"));
        assertEquals("bosses:entities/king\n", read("loot_foundation/02_entity_boss_loot_tables.txt"));
        assertEquals("bosses:gameplay/fishing\n", read("loot_foundation/03_other_loot_tables.txt"));
        // The ring slot counts one item: the #c:rings tag reference is not listed as an item.
        assertTrue(read("loot_foundation/04_curios_by_slot.txt").startsWith("========== 槽位: [ring] (1 件) ==========\nbosses:ring\n"));
        // Only the simplyswords model counts as a weapon here; the nested bosses gem model does
        // not appear.
        assertEquals("simplyswords:longsword\n", read("loot_foundation/05_weapons.txt"));
        // Of the two irons_spellbooks models, only fire_scroll is listed as a scroll.
        assertEquals("irons_spellbooks:fire_scroll\n", read("loot_foundation/06_magic_scrolls.txt"));
        // The catalog counts both irons_spellbooks models.
        assertTrue(read("loot_foundation/09_all_items_catalog.txt").contains("MOD: irons_spellbooks (2 个物品)"));

        // The offline dumper scans the same jars and must give the same chest list.
        run("com.example.examplemod.util.OfflineLootTableDumper");
        assertEquals("bosses:chests/tower\nminecraft:chests/simple_dungeon\n", read("all_chests.txt"));

        Path hostility = dir.resolve("C:/Users/exampleuser/AppData/Roaming/PrismLauncher/instances/hostility/minecraft/mods");
        // Texture sources: only bg.png is expected among the copied files; other.png is not.
        jar(hostility, "l2hostility-1.0.jar", "assets/l2hostility/textures/item/bg.png", "BG", "assets/l2hostility/textures/item/other.png", "X");
        // A second source under the working folder's mods; the .png is copied, the readme.txt is
        // not.
        jar(dir.resolve("mods"), "irons_spellbooks-3.4.jar", "assets/irons_spellbooks/textures/gui/spell_icons/fireball.png", "FB",
                "assets/irons_spellbooks/textures/gui/spell_icons/readme.txt", "T");
        // The summary line must report exactly two copied files.
        assertTrue(run("com.example.examplemod.util.TextureCopier").contains("共复制 2 个文件"));
        Path textures = dir.resolve("src/main/resources/assets/examplemod/textures/item");
        // Contents are copied byte for byte into per-mod folders under the mod's item textures.
        assertEquals("BG", Files.readString(textures.resolve("l2hostility/bg.png")));
        assertEquals("FB", Files.readString(textures.resolve("irons_spellbooks/fireball.png")));
    }

    @Test
    void exportToSingleFileJoinsTheSourceTree() throws Exception {
        // `createDirectories` returns the sub folder, so `../A.java` lands one level up, in
        // examplemod itself.
        Path src = Files.createDirectories(dir.resolve("src/main/java/com/example/examplemod/sub"));
        Files.writeString(src.resolve("../A.java"), "class A {}");
        Files.writeString(src.resolve("b.json"), "{}");
        // A .txt file is not exported.
        Files.writeString(src.resolve("c.txt"), "skipped");
        // ExportToSingleFile lives in the default package.
        run("ExportToSingleFile");
        String all = read("examplemod_all_code.txt");
        // `(?s)` lets `.` cross newlines, and `matches` requires the whole text to fit. Each file
        // gets a blank line, a rule, its path relative to the examplemod folder, a rule, a blank
        // line and its text. A.java comes before sub/b.json, and c.txt is absent.
        assertTrue(all.matches("(?s)\n// =+\n// File: A.java\n// =+\n\nclass A \\{}\n\n// =+\n// File: sub/b.json\n// =+\n\n\\{}\n"), all);
    }

    @Test
    void exportAstWritesTheApiSkeleton() throws Exception {
        Path src = Files.createDirectories(dir.resolve("tree/p"));
        Files.writeString(src.resolve("A.java"), """
                package p;
                import java.util.List;
                /** doc */
                public class A {
                    private int hidden;
                    public static final int N = 3;
                    static { System.out.println(); }
                    public A() { hidden = 1; }
                    @Override public String toString() { return "a"; }
                    public java.util.List<String> names(java.util.Map.Entry<String, Integer> e) { return List.of(); }
                    private void secret() {}
                    public enum Mode { ON(1), OFF(2); Mode(int v) {} }
                    public interface Job { public abstract void run(); }
                }
                """);
        // A file that does not parse must be left out without aborting the export.
        Files.writeString(src.resolve("Broken.java"), "class Broken {");
        Files.writeString(src.resolve("package-info.java"), "package p;");
        // Argument order is the source root first, then the output file.
        main.ExportAst.main(new String[]{dir.resolve("tree").toString(), dir.resolve("ast.txt").toString()});
        String ast = read("ast.txt");
        // The header holds the path relative to the root; the class line follows directly, with no
        // package, import or doc text before it.
        assertTrue(ast.startsWith("// === p/A.java ===\npublic class A {\n"), ast);
        // Constants lose their initializers and constructors get an empty body. Methods end in a
        // semicolon, qualified types are shortened to simple names, enum constants lose their
        // arguments, and interface methods drop public abstract.
        for (String line : List.of("  public static final int N;", "  public A() {}", "  public String toString();",
                "  public List<String> names(Entry<String, Integer> e);", "    ON, OFF;", "    void run();"))
            assertTrue(ast.contains(line + "\n"), line + " in\n" + ast);
        // Private members, annotations, imports, package lines, javadoc, initializer blocks and
        // the unparsable Broken file must all be gone.
        for (String gone : List.of("hidden", "secret", "@Override", "import", "package", "doc", "println", "Broken"))
            assertFalse(ast.contains(gone), gone);
    }
}
