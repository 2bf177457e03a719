// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What renderers are built with (models, textures); nothing is kept here. */
    class Context {}
}
