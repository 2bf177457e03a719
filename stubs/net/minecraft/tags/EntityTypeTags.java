// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
    public static final TagKey<EntityType<?>> UNDEAD = create("undead"), INVERTED_HEALING_AND_HARM = create("inverted_healing_and_harm");

    private static TagKey<EntityType<?>> create(String id) { return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id)); }
}
