// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.socket.gem;

import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.placebo.reload.DynamicHolder;
import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.AttributeTooltipContext;

/** A gem of some purity socketed (at a slot) into an item of a category. */
public record GemInstance(DynamicHolder<Gem> gem, LootCategory category, Purity purity, ItemStack gemStack, int slot) {
    public Optional<Gem.Bonus> getBonus() { return gem.isBound() ? gem.get().getBonus(category, purity) : Optional.empty(); }

    /** The bonus line, or an empty text when the gem gives nothing here. */
    public Component getSocketBonusTooltip(AttributeTooltipContext ctx) {
        return getBonus().map(b -> b.getSocketBonusTooltip(purity, ctx)).orElse(Component.empty());
    }
}
