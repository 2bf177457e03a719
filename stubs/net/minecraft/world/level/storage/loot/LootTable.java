// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.loot.LootModifierManager;

/** A loot table whose roll yields copies of its fixed stacks; NeoForge's global loot modifiers then apply to it. */
public class LootTable {
    private final List<ItemStack> items;

    public LootTable(List<ItemStack> items) { this.items = items; }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (ItemStack s : items) loot.add(s.copy());
        return LootModifierManager.modifyLoot(loot, context);
    }
}
