// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public net.minecraft.network.chat.Component getDisplayName() { return net.minecraft.network.chat.Component.translatable(getDescriptionId()); }
    public String getDescriptionId() {

        // Unlike Minecraft, a '/' in the path is kept, and an unregistered effect throws here.
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return "effect." + id.getNamespace() + "." + id.getPath();
    }
}
