// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.client.model.generators;

import java.nio.charset.StandardCharsets;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Generates item models: registerModels() builds them, each written to assets/<ns>/models/item/<path>.json. */
public abstract class ItemModelProvider implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, ItemModelBuilder> generatedModels = new LinkedHashMap<>();

    protected ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    /** A path without a namespace is in this mod's; the model goes in the item folder. */
    public ItemModelBuilder getBuilder(String path) {
        ResourceLocation id = path.contains(":") ? ResourceLocation.parse(path) : ResourceLocation.fromNamespaceAndPath(modid, path);
        // NeoForge leaves a path that already contains a slash as given; this stub prefixes item/
        // to every path, so "item/foo" becomes "item/item/foo".
        ResourceLocation loc = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath());
        return generatedModels.computeIfAbsent(loc, ItemModelBuilder::new);
    }

    @Override public CompletableFuture<?> run(CachedOutput cache) {
        generatedModels.clear();
        registerModels();
        generatedModels.forEach((loc, model) -> {
            try {
                cache.writeIfNeeded(output.getOutputFolder().resolve("assets/" + loc.getNamespace() + "/models/" + loc.getPath() + ".json"),
                        model.toJson().toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return CompletableFuture.completedFuture(null);
    }

    @Override public String getName() { return "Item Models: " + modid; }
}
