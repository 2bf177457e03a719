// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/** Keeps the ids of the maps drawn. */
public class MapRenderer {
    public final List<MapId> drawn = new ArrayList<>();

    public void render(PoseStack pose, MultiBufferSource buffers, MapId id, MapItemSavedData data, boolean active, int light) { drawn.add(id); }
}
