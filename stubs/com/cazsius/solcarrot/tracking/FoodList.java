// Stand-in for Spice of Life: Carrot Edition: only the members examplemod uses.
package com.cazsius.solcarrot.tracking;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

/** The distinct foods a player has eaten. */
public class FoodList {
    private static final Map<Player, FoodList> LISTS = new WeakHashMap<>();
    final Set<Item> foods = new LinkedHashSet<>();

    public static FoodList get(Player player) { return LISTS.computeIfAbsent(player, p -> new FoodList()); }

    /** True when the food is new to the list. */
    public boolean addFood(Item food) { return foods.add(food); }

    public ProgressInfo getProgressInfo() { return new ProgressInfo(foods.size()); }
}
