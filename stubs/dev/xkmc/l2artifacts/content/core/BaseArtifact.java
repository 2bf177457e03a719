// Stand-in for L2Artifacts: only the members examplemod uses.
package dev.xkmc.l2artifacts.content.core;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** An artifact piece; its rolled stats live in the stack's stats component. */
public class BaseArtifact extends RankedItem {
    public static final DataComponentType<ArtifactStats> STATS = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("l2artifacts", "stats"), DataComponentType.<ArtifactStats>builder().build());

    public BaseArtifact(Properties properties, int rank) { super(properties, rank); }

    public static Optional<ArtifactStats> getStats(ItemStack stack) { return Optional.ofNullable(stack.get(STATS)); }

    /** The main stat's line, then each sub stat's. */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> list, TooltipFlag flag) {
        getStats(stack).ifPresent(stats -> {
            list.add(stats.main_stat().getTooltip(null));
            stats.sub_stats().forEach(sub -> list.add(sub.getTooltip(null)));
        });
    }
}
