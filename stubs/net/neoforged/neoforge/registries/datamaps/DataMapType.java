// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.registries.datamaps;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** A data map: a value per registry entry id, as the data_maps JSON files give them. */
public final class DataMapType<R, T> {
    public final Map<ResourceLocation, T> values = new HashMap<>();
}
