// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Builders started from each touched type's current supplier; the host puts the built ones into DefaultAttributes. */
public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    public final Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> builders = new LinkedHashMap<>();

    private AttributeSupplier.Builder builder(EntityType<? extends LivingEntity> type) {
        return builders.computeIfAbsent(type, t -> new AttributeSupplier.Builder(DefaultAttributes.getSupplier(t)));
    }

    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute, double value) { builder(type).add(attribute, value); }

    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) { builder(type).add(attribute); }

    /**
     * Asking about a type with no builder yet creates one for it, so a type that is only queried
     * still ends up in builders; NeoForge's has checks without adding a builder.
     */
    public boolean has(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) { return builder(type).hasAttribute(attribute); }
}
