// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.registries.datamaps.builtin;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public class NeoForgeDataMaps {
    public static final DataMapType<Item, Compostable> COMPOSTABLES = new DataMapType<>();
}
