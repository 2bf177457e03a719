// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.CaveSpider;

public class CaveSpiderRenderer extends EntityRenderer<CaveSpider> {
    public CaveSpiderRenderer(EntityRendererProvider.Context context) { super(context); }
}
