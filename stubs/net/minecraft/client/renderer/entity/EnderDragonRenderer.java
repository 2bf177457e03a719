// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonRenderer extends EntityRenderer<EnderDragon> {
    public EnderDragonRenderer(EntityRendererProvider.Context context) { super(context); }
}
