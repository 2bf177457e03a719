// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

public abstract class ModelFile {
    private final ResourceLocation location;

    protected ModelFile(ResourceLocation location) { this.location = location; }

    public ResourceLocation getLocation() { return location; }

    /** A model named without checking that it exists. */
    public static class UncheckedModelFile extends ModelFile {
        public UncheckedModelFile(String location) { super(ResourceLocation.parse(location)); }
    }
}
