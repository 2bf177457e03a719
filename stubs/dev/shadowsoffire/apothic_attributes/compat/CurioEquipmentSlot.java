// Stand-in for Apothic Attributes: only the members examplemod uses.
package dev.shadowsoffire.apothic_attributes.compat;

import dev.shadowsoffire.apothic_attributes.modifiers.EntityEquipmentSlot;

/** The equipment slot of one Curios slot type, e.g. "ring". */
public record CurioEquipmentSlot(String slot) implements EntityEquipmentSlot {
}
