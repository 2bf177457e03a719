// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.server.network;

import java.util.Optional;

/** A player-written text and, when chat filtering changed it, the filtered form. */
public record Filterable<T>(T raw, Optional<T> filtered) {}
