// Stand-in for Apothic Attributes: only the members examplemod uses.
package dev.shadowsoffire.apothic_attributes.modifiers;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class StackAttributeModifiers {
    /** One attribute modifier of a stack, with the slots it applies in. */
    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EntitySlotGroup slots) {}
}
