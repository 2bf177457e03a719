// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface JukeboxSongs {
    ResourceKey<JukeboxSong> CAT = ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.withDefaultNamespace("cat"));
}
