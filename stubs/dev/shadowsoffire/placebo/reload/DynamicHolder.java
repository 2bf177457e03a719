// Stand-in for Placebo: only the members examplemod uses.
package dev.shadowsoffire.placebo.reload;

import net.minecraft.resources.ResourceLocation;

public record DynamicHolder<T>(DynamicRegistry<T> registry, ResourceLocation getId) {
    public T get() { return registry.getValue(getId); }
    public boolean isBound() { return registry.getValue(getId) != null; }
}
