// Stand-in for Apothic Attributes: only the members examplemod uses.
package dev.shadowsoffire.apothic_attributes.modifiers;

/** An equipment slot an attribute modifier can come from (the entries of ALObjects.BuiltInRegs.ENTITY_EQUIPMENT_SLOT). */
public interface EntityEquipmentSlot {
}
