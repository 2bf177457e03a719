// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

import net.minecraft.resources.ResourceLocation;

public class SchoolType {
    private final ResourceLocation id;
    /** The colour of the school's targeting highlight (r, g, b in 0..1); ISS sets it per school. */
    public org.joml.Vector3f targetingColor;

    private final TextColor color;

    public SchoolType(ResourceLocation id, int color) {
        this.id = id;
        this.color = TextColor.fromRgb(color);
    }

    public ResourceLocation getId() { return id; }

    public Component getDisplayName() { return Component.translatable("school." + id.getNamespace() + "." + id.getPath()).withStyle(s -> s.withColor(color)); }

    /** The damage type of the school's spells, "<ns>:<school>_magic". */
    public ResourceKey<DamageType> getDamageType() { return ResourceKey.create(Registries.DAMAGE_TYPE, id.withPath(id.getPath() + "_magic")); }

    public org.joml.Vector3f getTargetingColor() { return targetingColor; }

    @Override public String toString() { return id.toString(); }
}
