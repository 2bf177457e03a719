// Stand-in for Apothic Attributes: only the members examplemod uses.
package dev.shadowsoffire.apothic_attributes.api;

import dev.shadowsoffire.apothic_attributes.modifiers.EntityEquipmentSlot;
import dev.shadowsoffire.apothic_attributes.modifiers.EntitySlotGroup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ALObjects {
    /** Apothic Attributes' registries; they join BuiltInRegistries.REGISTRY, slots before slot groups. */
    public static class BuiltInRegs {
        public static final Registry<EntityEquipmentSlot> ENTITY_EQUIPMENT_SLOT = new MappedRegistry<>(key("entity_equipment_slot"));
        public static final Registry<EntitySlotGroup> ENTITY_SLOT_GROUP = new MappedRegistry<>(key("entity_slot_group"));

        private static <T> ResourceKey<Registry<T>> key(String path) {
            return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("apothic_attributes", path));
        }
    }
}
