// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** One file of a pack (a classpath folder/jar or a datapack folder). */
public record Resource(String sourcePackId, Path path) {
    public InputStream open() throws IOException { return Files.newInputStream(path); }

    public BufferedReader openAsReader() throws IOException { return Files.newBufferedReader(path); }
}
