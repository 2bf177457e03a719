// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** The map data the server has sent, by map id. */
    public final Map<MapId, MapItemSavedData> maps = new HashMap<>();

    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    public MapItemSavedData getMapData(MapId id) { return maps.get(id); }
}
