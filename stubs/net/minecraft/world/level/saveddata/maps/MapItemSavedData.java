// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.saveddata.maps;

/** A map's explored data (its colours are not modelled). */
public class MapItemSavedData {}
