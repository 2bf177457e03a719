// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

/** The base value of each attribute an entity type has; keyed by the attribute value so any holder of it matches. */
public class AttributeSupplier {
    private final Map<Attribute, Holder<Attribute>> holders;
    private final Map<Attribute, Double> bases;

    AttributeSupplier(Map<Attribute, Holder<Attribute>> holders, Map<Attribute, Double> bases) {
        this.holders = holders;
        this.bases = bases;
    }

    public static Builder builder() { return new Builder(); }

    public boolean hasAttribute(Holder<Attribute> attribute) { return bases.containsKey(attribute.value()); }
    public double getBaseValue(Holder<Attribute> attribute) {
        Double v = bases.get(attribute.value());
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getRegisteredName());
        return v;
    }
    /**
     * Takes no on-dirty callback, unlike vanilla; the new instance gets only the base value.
     */
    public AttributeInstance createInstance(Holder<Attribute> attribute) {
        return hasAttribute(attribute) ? new AttributeInstance(holders.get(attribute.value()), getBaseValue(attribute)) : null;
    }
    public Iterable<Holder<Attribute>> attributes() { return holders.values(); }

    public static class Builder {
        private final Map<Attribute, Holder<Attribute>> holders = new LinkedHashMap<>();
        private final Map<Attribute, Double> bases = new LinkedHashMap<>();

        public Builder() {}
        public Builder(AttributeSupplier from) { holders.putAll(from.holders); bases.putAll(from.bases); }

        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().getDefaultValue()); }
        public Builder add(Holder<Attribute> attribute, double base) {
            holders.put(attribute.value(), attribute);
            bases.put(attribute.value(), base);
            return this;
        }
        public boolean hasAttribute(Holder<Attribute> attribute) { return bases.containsKey(attribute.value()); }
        public AttributeSupplier build() { return new AttributeSupplier(new LinkedHashMap<>(holders), new LinkedHashMap<>(bases)); }
    }
}
