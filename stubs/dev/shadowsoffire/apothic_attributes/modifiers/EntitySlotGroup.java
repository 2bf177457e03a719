// Stand-in for Apothic Attributes: only the members examplemod uses.
package dev.shadowsoffire.apothic_attributes.modifiers;

import net.minecraft.core.HolderSet;
import net.minecraft.resources.ResourceLocation;

/** A named group of equipment slots. */
public record EntitySlotGroup(ResourceLocation key, HolderSet<EntityEquipmentSlot> slots) {
}
