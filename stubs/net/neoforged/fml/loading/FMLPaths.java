// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.fml.loading;

import java.nio.file.Path;

/** Paths resolve against gameDir, which the host sets (default: the working directory). */
public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config"), MODSDIR("mods");

    public static Path gameDir = Path.of("").toAbsolutePath();
    private final String rel;

    FMLPaths(String rel) { this.rel = rel; }

    public Path get() { return rel.isEmpty() ? gameDir : gameDir.resolve(rel); }
}
