/*
 * Reloads runeword definitions from the "words" JSON resources on each data reload and rebuilds
 * the static RUNEWORDS map. The map is keyed by each definition's own id field. Other classes read
 * it directly, with no copy or lock.
 */
package com.example.examplemod.trim;

import com.example.examplemod.ExampleMod;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class RunewordManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();
    public static final Map<String, RunewordDefinition> RUNEWORDS = new HashMap<>();

    public RunewordManager() {
        super(GSON, "words");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> map, ResourceManager rm, ProfilerFiller profiler) {
        // Clearing first drops runewords whose files were removed; until the loop below finishes,
        // the map holds only part of the new set.
        RUNEWORDS.clear();
        map.forEach((loc, element) -> {
            try {
                JsonObject obj = element.getAsJsonObject();
                RunewordDefinition def = RunewordDefinition.fromJson(obj);
                // The key is the JSON id, not the file location, so when two files share an id the
                // one processed later replaces the earlier.
                RUNEWORDS.put(def.id(), def);
            } catch (Exception e) {
                ExampleMod.LOGGER.error("Failed to parse runeword JSON: " + loc, e);
            }
        });
        ExampleMod.LOGGER.info("Loaded {} runewords successfully.", RUNEWORDS.size());
    }
}
