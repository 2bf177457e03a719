// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.resources.language;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.ResourceManager;

/** The client's language: every assets/<ns>/lang/en_us.json on the classpath, key -> text. */
public class I18n {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    static {
        ResourceManager.of("assets").listResources("lang", id -> id.getPath().equals("lang/en_us.json")).values().forEach(r -> {
            try (Reader in = r.openAsReader()) {
                JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public static boolean exists(String key) { return LANGUAGE.containsKey(key); }

    /**
     * A format pattern that does not match its arguments throws here; Minecraft's I18n returns an
     * error text instead.
     */
    public static String get(String key, Object... args) { return String.format(LANGUAGE.getOrDefault(key, key), args); }
}
