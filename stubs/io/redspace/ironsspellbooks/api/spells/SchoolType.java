// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.resources.ResourceLocation;

public class SchoolType {
    private final ResourceLocation id;

    public SchoolType(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }

    @Override public String toString() { return id.toString(); }
}
