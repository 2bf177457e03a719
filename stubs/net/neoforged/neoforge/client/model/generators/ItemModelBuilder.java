// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** One item model: its parent and its textures, written as the model JSON. */
public class ItemModelBuilder extends ModelFile {
    private ModelFile parent;
    private final Map<String, ResourceLocation> textures = new LinkedHashMap<>();

    public ItemModelBuilder(ResourceLocation location) { super(location); }

    public ItemModelBuilder parent(ModelFile parent) {
        this.parent = parent;
        return this;
    }

    /**
     * NeoForge throws when the texture exists in no known resource pack; this stub stores any
     * location without checking.
     */
    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        textures.put(key, texture);
        return this;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (parent != null) json.addProperty("parent", parent.getLocation().toString());
        JsonObject tex = new JsonObject();
        textures.forEach((k, v) -> tex.addProperty(k, v.toString()));
        if (!textures.isEmpty()) json.add("textures", tex);
        return json;
    }
}
