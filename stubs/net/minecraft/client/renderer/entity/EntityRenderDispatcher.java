// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

/** Keeps the entities drawn, in order; whether shadows are drawn is plain state. */
public class EntityRenderDispatcher {
    public final List<Entity> rendered = new ArrayList<>();
    public boolean renderShadow = true;

    public void setRenderShadow(boolean renderShadow) { this.renderShadow = renderShadow; }

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
            PoseStack pose, MultiBufferSource buffers, int packedLight) {
        rendered.add(entity);
    }
}
