// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

/** The renderer provider per entity type, as registered on EntityRenderersEvent.RegisterRenderers. */
public class EntityRenderers {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static void register(EntityType<?> type, EntityRendererProvider<?> provider) { PROVIDERS.put(type, provider); }
}
