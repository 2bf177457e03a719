// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.crafting;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The loaded recipes: data/<ns>/recipe/**.json, each decoded by the serializer its "type" names. */
public class RecipeManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

    public RecipeManager() { super(new Gson(), "recipe"); }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> map, ResourceManager manager, ProfilerFiller profiler) {
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        map.forEach((id, json) -> {
            JsonElement type = json.isJsonObject() ? json.getAsJsonObject().get("type") : null;
            RecipeSerializer<?> serializer = type == null ? null : BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(type.getAsString()));
            if (serializer == null) {
                LOGGER.error("Parsing error loading recipe {}: unknown type {}", id, type);
                return;
            }
            // Parses with plain JsonOps and ignores any NeoForge load conditions, unlike the
            // game's RecipeManager, which is built with a registry lookup and decodes through
            // registry-aware ops, so data naming registry entries may decode differently here.
            serializer.codec().codec().parse(JsonOps.INSTANCE, json)
                    .resultOrPartial(err -> LOGGER.error("Parsing error loading recipe {}: {}", id, err))
                    .ifPresent(recipe -> recipes.add(new RecipeHolder<>(id, recipe)));
        });
        replaceRecipes(recipes);
        LOGGER.info("Loaded {} recipes", byName.size());
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byName.clear();
        for (RecipeHolder<?> holder : recipes) byName.put(holder.id(), holder);
    }

    public Collection<RecipeHolder<?>> getRecipes() { return Collections.unmodifiableCollection(byName.values()); }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return byName.values().stream().filter(h -> h.value().getType() == type).map(h -> (RecipeHolder<T>) h).toList();
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return getAllRecipesFor(type).stream().filter(h -> h.value().matches(input, level)).findFirst();
    }
}
