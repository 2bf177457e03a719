// Stand-in for L2Hostility: only the members examplemod uses.
package dev.xkmc.l2hostility.init.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class LHTagGen {
    public static final TagKey<EntityType<?>> NO_SCALING = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("l2hostility", "no_scaling"));
}
