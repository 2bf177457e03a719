// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.component;

import java.util.Optional;
import java.util.UUID;

/** A player head's owner, by name and/or id. */
public record ResolvableProfile(Optional<String> name, Optional<UUID> id) {}
