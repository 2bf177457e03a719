package com.example.examplemod.mixin.villna;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Changes how loot is distributed into containers: empty slots are used in
 * order without shuffling, and identical stacks are merged instead of being
 * shuffled and split.
 */
@Mixin(LootTable.class)
public class LootTableMixin {

    /**
     * @reason Returns the empty slots in order, without shuffling.
     */
    @Overwrite
    public List<Integer> getAvailableSlots(Container inventory, RandomSource random) {
        // The random source is never used. Slots are listed in ascending index order, so the same
        // container always yields the same order.
        ObjectArrayList<Integer> emptySlots = new ObjectArrayList<>();

        // A full container yields an empty list.
        for (int i = 0; i < inventory.getContainerSize(); ++i) {
            if (inventory.getItem(i).isEmpty()) {
                emptySlots.add(i);
            }
        }

        return emptySlots;
    }

    /**
     * @reason Merges identical stacks instead of shuffling and splitting them.
     */
    @Overwrite
    public void shuffleAndSplitItems(ObjectArrayList<ItemStack> stacks, int emptySlotsCount, RandomSource random) {
        // Group identical stacks and fill each group's stacks up to the max stack size.
        Map<ItemStackKey, List<ItemStack>> groups = new LinkedHashMap<>(stacks.size());

        for (ItemStack s : stacks) {
            if (s.isEmpty()) continue;
            // LinkedHashMap keeps the groups in the order their first stack appears. Empty stacks
            // are never grouped.
            groups.computeIfAbsent(new ItemStackKey(s), k -> new ArrayList<>()).add(s);
        }

        for (List<ItemStack> group : groups.values()) {
            if (group.size() < 2) continue; // nothing to normalize
            // The first stack's max size applies to the whole group.
            int maxStack = group.get(0).getMaxStackSize();
            int total = 0;
            for (ItemStack s : group) total += s.getCount();
            int idx = 0;
            // Example: stacks of 40, 40 and 10 with max 64 give a total of 90, which becomes 64,
            // 26 and 0.
            while (total > 0 && idx < group.size()) {
                int give = Math.min(maxStack, total);
                group.get(idx).setCount(give);
                total -= give;
                idx++;
            }
            // Empty the stacks left over once the total is distributed
            for (; idx < group.size(); idx++) {
                // emptySlotsCount is not used, so no stacks are split to fill slots.
                group.get(idx).setCount(0);
            }
        }
        // Empty stacks leave the list, so none takes up a slot when the container is filled
        stacks.removeIf(ItemStack::isEmpty);
    }

    private static final class ItemStackKey {
        private final Item item;
        private final DataComponentMap components;
        private final int hash;

        ItemStackKey(ItemStack stack) {
            this.item = stack.getItem();
            // Equality compares item identity and the components themselves; the hash only buckets.
            this.components = stack.getComponents();
            this.hash = Objects.hash(this.item, this.components.hashCode());
        }

        @Override
        public int hashCode() {
            return this.hash;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ItemStackKey other)) return false;
            // Item instances are shared per item type, so reference comparison is enough.
            return this.item == other.item && this.components.equals(other.components);
        }
    }
}
