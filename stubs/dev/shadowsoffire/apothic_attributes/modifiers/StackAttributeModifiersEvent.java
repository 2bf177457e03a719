// Stand-in for Apothic Attributes: only the members examplemod uses.
package dev.shadowsoffire.apothic_attributes.modifiers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

/** Posted when a stack's attribute modifiers are computed; listeners may change them. */
public class StackAttributeModifiersEvent extends Event {
    private final ItemStack stack;
    private final List<StackAttributeModifiers.Entry> modifiers;

    public StackAttributeModifiersEvent(ItemStack stack, List<StackAttributeModifiers.Entry> modifiers) {
        this.stack = stack;
        this.modifiers = new ArrayList<>(modifiers);
    }

    public ItemStack getItemStack() { return stack; }
    public List<StackAttributeModifiers.Entry> getModifiers() { return Collections.unmodifiableList(modifiers); }

    /** Drops the modifier with the same id on that attribute, then adds this one. */
    public void replaceModifier(Holder<Attribute> attribute, AttributeModifier modifier, EntitySlotGroup slots) {
        modifiers.removeIf(e -> e.attribute().equals(attribute) && e.modifier().id().equals(modifier.id()));
        modifiers.add(new StackAttributeModifiers.Entry(attribute, modifier, slots));
    }
}
