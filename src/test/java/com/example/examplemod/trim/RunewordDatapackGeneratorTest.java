/*
 * Runs the runeword datapack generator as a separate program and checks the pack it writes. The
 * stale contents are cleared, pack.mcmeta carries the asserted format, and the tag, word, rune
 * recipe and language files come in fixed counts. RunewordTest also uses generate to build the
 * pack it loads.
 */
package com.example.examplemod.trim;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RunewordDatapackGeneratorTest {
    /** Runs the generator's main with dir as working directory (it writes ./examplemod_Datapack); returns the pack. */
    static Path generate(Path dir) throws Exception {
        // A child JVM on this test's classpath runs the generator's main, because the generator
        // writes relative to the working directory, which a running JVM cannot change; its output
        // goes to generator.log in that directory.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), examplemodDatapackGenerator.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(new File(dir.toFile(), "generator.log")).start();
        // Waits for the generator to exit and fails unless the status is 0.
        assertEquals(0, p.waitFor());
        return dir.resolve("examplemod_Datapack");
    }

    static long count(Path dir) throws Exception {
        // Files.list is not recursive and its stream keeps the directory open, hence
        // try-with-resources; only .json entries directly in dir are counted.
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(".json")).count();
        }
    }

    @Test
    void mainWritesThePackAndClearsTheOldOne(@TempDir Path dir) throws Exception {
        // The generator does not produce this file, so its removal shows the old pack directory is
        // cleared before writing.
        Path stale = dir.resolve("examplemod_Datapack/data/examplemod/words/removed_word.json");
        Files.createDirectories(stale.getParent());
        Files.writeString(stale, "{}");

        Path pack = generate(dir);

        assertFalse(Files.exists(stale));
        assertEquals(48, JsonParser.parseString(Files.readString(pack.resolve("pack.mcmeta"))).getAsJsonObject()
                .getAsJsonObject("pack").get("pack_format").getAsInt());
        assertEquals(15, count(pack.resolve("data/examplemod/tags/item/base")));
        assertEquals(78, count(pack.resolve("data/examplemod/words")));
        assertEquals(33, count(pack.resolve("data/examplemod/recipe/runes")));
        var recipe = JsonParser.parseString(Files.readString(pack.resolve("data/examplemod/recipe/runes/rune_08_ral.json"))).getAsJsonObject();
        assertEquals("more_armor_trims:fever_armor_trim_smithing_template", recipe.getAsJsonObject("template").get("item").getAsString());
        assertEquals("examplemod:base/all", recipe.getAsJsonObject("base").get("tag").getAsString());
        for (String lang : new String[]{"en_us", "zh_cn"}) {
            var json = JsonParser.parseString(Files.readString(pack.resolve("assets/examplemod/lang/" + lang + ".json"))).getAsJsonObject();
            assertEquals(81, json.size(), lang);
            assertTrue(json.has("runeword.examplemod.steel"));
        }
    }
}
