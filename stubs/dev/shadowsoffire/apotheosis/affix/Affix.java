// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.affix;

import com.mojang.serialization.Codec;
import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.loot.LootRarity;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.AttributeTooltipContext;

/** An affix kind; each kind says where it applies, how it reads, and the codec its data is written with. */
public abstract class Affix {
    protected final AffixDefinition definition;

    protected Affix(AffixDefinition definition) { this.definition = definition; }

    public ResourceLocation id() { return AffixRegistry.INSTANCE.getKey(this); }

    public AffixDefinition definition() { return definition; }

    public abstract boolean canApplyTo(ItemStack stack, LootCategory cat, LootRarity rarity);

    public abstract MutableComponent getDescription(AffixInstance inst, AttributeTooltipContext ctx);

    /** The text shown when the affix is augmented; by default its description. */
    public Component getAugmentingText(AffixInstance inst, AttributeTooltipContext ctx) { return getDescription(inst, ctx); }

    public abstract Codec<Affix> getCodec();
}
