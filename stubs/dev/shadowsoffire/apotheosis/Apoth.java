// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis;

import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apothic_attributes.api.ALObjects;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Apoth {
    public static class BuiltInRegs {
        static {
            // Apotheosis loads after Apothic Attributes, so the slot registries come before the loot categories.
            ALObjects.BuiltInRegs.ENTITY_SLOT_GROUP.key();
        }

        public static final Registry<LootCategory> LOOT_CATEGORY = new MappedRegistry<>(
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("apotheosis", "loot_category")));
    }
}
