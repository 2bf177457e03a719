// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.socket.gem;

import dev.shadowsoffire.apotheosis.Apoth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GemItem extends Item {
    public GemItem(Properties properties) { super(properties); }

    /** A gem item holding the gem and its purity. */
    public static ItemStack createStack(Gem gem, Purity purity) {
        ItemStack stack = new ItemStack(Apoth.Items.GEM);
        stack.set(Apoth.Components.GEM, GemRegistry.INSTANCE.holder(gem));
        stack.set(Apoth.Components.PURITY, purity);
        return stack;
    }

    /** The stack's purity (CRACKED when it has none). */
    public static Purity getPurity(ItemStack stack) { return stack.getOrDefault(Apoth.Components.PURITY, Purity.CRACKED); }

    public static void setPurity(ItemStack stack, Purity purity) { stack.set(Apoth.Components.PURITY, purity); }
}
