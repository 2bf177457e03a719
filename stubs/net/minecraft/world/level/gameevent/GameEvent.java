// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent(int notificationRadius) {
    public static final Holder<GameEvent> ENTITY_DIE = Holder.direct(new GameEvent(16));
}
