/*
 * Checks that the mixin config the mod descriptor names matches the mixin classes on the
 * classpath. The test reads neoforge.mods.toml and the JSON config through this class's loader and
 * compares the client array with CLIENT. It then rejects any name listed twice across both arrays.
 * Last, it walks each classpath directory of the config's package, loads every top-level class,
 * and keeps those whose bytes reference @Mixin, and that found set must equal the listed set.
 */
package com.example.examplemod.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.Mixin;

/** examplemod.mixins.json: named by neoforge.mods.toml, it lists every mixin class once, the screen/renderer ones as client. */
class MixinConfigTest {
    /**
     * Names are relative to the config's package, the same form the JSON arrays use.
     */
    static final Set<String> CLIENT = Set.of("apothic.MixinWorldTierSelectScreen", "l2artifacts.AugmentMenuScreenMixin",
            "l2artifacts.UpgradeScreenMixin", "villna.ItemTipRenderMixin", "villna.ModernContainerScreenMixin");

    @Test
    void configListsEveryMixinAndEachLoads() throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        String toml = new String(loader.getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        // A plain substring match, so the toml line must have exactly this spacing and quoting.
        assertTrue(toml.contains("config = \"examplemod.mixins.json\""));
        JsonObject cfg = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream("examplemod.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The package serves below both as the prefix of loaded class names and, with dots turned
        // to slashes, as the resource directory to scan.
        String pkg = cfg.get("package").getAsString();
        assertEquals("com.example.examplemod.mixin", pkg);

        List<String> common = new ArrayList<>(), client = new ArrayList<>();
        cfg.getAsJsonArray("mixins").forEach(e -> common.add(e.getAsString()));
        cfg.getAsJsonArray("client").forEach(e -> client.add(e.getAsString()));
        // Set.copyOf drops repeats, so this checks only which names are client ones; repeats are
        // caught by the size check below.
        assertEquals(CLIENT, Set.copyOf(client));

        Set<String> listed = new TreeSet<>(common);
        listed.addAll(client);
        // The TreeSet keeps one copy of each name, so e.g. 10 common and 5 client names give 15
        // only if no name repeats within or across the arrays.
        assertEquals(common.size() + client.size(), listed.size()); // each once

        // every @Mixin class under the package is listed
        Set<String> found = new TreeSet<>();
        // getResources yields every classpath root holding the package directory, so classes split
        // over several output directories are all scanned.
        for (java.net.URL url : java.util.Collections.list(loader.getResources(pkg.replace('.', '/')))) {
            Path root = Path.of(url.toURI());
            try (Stream<Path> files = Files.walk(root)) {
                // Names with "$" are nested or anonymous classes, which are skipped so only
                // top-level classes are checked.
                for (Path f : files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$")).toList()) {
                    // A relative path such as villna/ItemTipRenderMixin.class becomes
                    // villna.ItemTipRenderMixin, matching the JSON entries.
                    String name = root.relativize(f).toString().replace('/', '.').replace(".class", "");
                    if (isMixin(loader, pkg + "." + name)) found.add(name);
                }
            }
        }
        // A listed name with no mixin class, or a mixin class missing from the config, fails here.
        assertEquals(found, listed);
    }

    /** @Mixin stays in the class file only (where Mixin reads it), so the bytes are checked, after the class loads. */
    static boolean isMixin(ClassLoader loader, String name) throws Exception {
        // Initialising first makes a class that cannot load fail the test with its own error.
        Class.forName(name, true, loader);
        byte[] bytes = loader.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
        // ISO-8859-1 maps each byte to one char, so the annotation's type descriptor in the
        // constant pool can be found by substring.
        return new String(bytes, StandardCharsets.ISO_8859_1).contains("L" + Mixin.class.getName().replace('.', '/') + ";");
    }
}
