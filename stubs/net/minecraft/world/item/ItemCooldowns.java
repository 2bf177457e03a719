// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** The item types a player can't use for now, with the ticks each cooldown lasts (time does not pass here). */
public class ItemCooldowns {
    public final Map<Item, Integer> cooldowns = new HashMap<>();

    public void addCooldown(Item item, int ticks) { cooldowns.put(item, ticks); }

    public boolean isOnCooldown(Item item) { return cooldowns.getOrDefault(item, 0) > 0; }

    /** The share of the cooldown still left: all of it while on cooldown, as no time passes here. */
    public float getCooldownPercent(Item item, float partialTick) { return isOnCooldown(item) ? 1.0F : 0.0F; }

}
