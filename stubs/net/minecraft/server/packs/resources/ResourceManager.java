// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/**
 * The packs' files under "<type>/<namespace>/..." (type "data" or "assets"). Packs are the roots given, in
 * order; a later pack's file replaces an earlier one's with the same id.
 */
public class ResourceManager {
    private final String type;
    private final List<Path> roots;

    public ResourceManager(String type, List<Path> roots) {
        this.type = type;
        this.roots = List.copyOf(roots);
    }

    /** The mod's resources (every classpath folder or jar holding "<type>/") followed by the given packs. */
    public static ResourceManager of(String type, Path... packs) {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(type))) {
                if (url.getProtocol().equals("file")) roots.add(Path.of(url.toURI()).getParent());
                else if (url.getProtocol().equals("jar")) {
                    Path jar = Path.of(new java.net.URI(url.getPath().substring(0, url.getPath().indexOf("!/"))));
                    roots.add(FileSystems.newFileSystem(jar).getPath("/"));
                }
            }
            for (Path pack : packs) {
                if (Files.isRegularFile(pack)) roots.add(FileSystems.newFileSystem(pack).getPath("/"));
                else if (Files.isDirectory(pack.resolve(type))) roots.add(pack);
                else if (Files.isDirectory(pack)) try (Stream<Path> s = Files.list(pack)) {
                    s.filter(p -> Files.isDirectory(p.resolve(type))).sorted().forEach(roots::add); // a datapacks folder
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new RuntimeException(e);
        }
        return new ResourceManager(type, roots);
    }


    /** Files under "<type>/<ns>/<dir>/", recursively, keyed "ns:dir/rest", filtered by id. */
    public Map<ResourceLocation, Resource> listResources(String dir, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (Path root : roots) for (String ns : namespaces(root)) {
            Path base = root.resolve(type).resolve(ns);
            Path start = base.resolve(dir);
            if (!Files.isDirectory(start)) continue;
            try (Stream<Path> s = Files.walk(start)) {
                s.filter(Files::isRegularFile).forEach(p -> {
                    // In this stub, a path with a character outside [a-z0-9_.-/] makes this throw
                    // and ends the listing; the game's packs log and skip such a file.
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ns, base.relativize(p).toString().replace('\\', '/'));
                    if (filter.test(id)) out.put(id, new Resource(root.toString(), p));
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }

    public Optional<Resource> getResource(ResourceLocation id) {
        Optional<Resource> found = Optional.empty();
        for (Path root : roots) {
            Path p = root.resolve(type).resolve(id.getNamespace()).resolve(id.getPath());
            if (Files.isRegularFile(p)) found = Optional.of(new Resource(root.toString(), p));
        }
        return found;
    }

    private List<String> namespaces(Path root) {
        if (!Files.isDirectory(root.resolve(type))) return List.of();
        try (Stream<Path> s = Files.list(root.resolve(type))) {
            return s.filter(Files::isDirectory).map(p -> p.getFileName().toString().replace("/", "")).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
