// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import java.util.Set;
import net.minecraft.core.Holder;

/** Enchantments and their levels, in the order they were added. */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(), true);
    private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;
    private final boolean showInTooltip;

    /**
     * Any level is accepted here, while vanilla throws for a level outside 0 to 255.
     */
    public ItemEnchantments(Object2IntMap<Holder<Enchantment>> enchantments, boolean showInTooltip) {
        this.enchantments = new Object2IntLinkedOpenHashMap<>(enchantments);
        this.showInTooltip = showInTooltip;
    }

    public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getInt(enchantment); }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return enchantments.object2IntEntrySet(); }

    public boolean isEmpty() { return enchantments.isEmpty(); }
}
