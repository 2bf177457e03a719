// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.socket.gem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.loot.LootCategory;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.AttributeTooltipContext;

/** A gem from the data; it exists at its minimum purity and above. Unique: one item holds at most one. */
public class Gem {
    public static final Codec<Gem> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Purity.CODEC.fieldOf("min_purity").forGetter(Gem::getMinPurity),
            Codec.BOOL.optionalFieldOf("unique", false).forGetter(Gem::isUnique),
            Bonus.CODEC.listOf().fieldOf("bonuses").forGetter(g -> g.bonuses)).apply(inst, Gem::new));

    private final Purity minPurity;
    private final boolean unique;
    private final List<Bonus> bonuses;

    public Gem(Purity minPurity) { this(minPurity, false, List.of()); }

    public Gem(Purity minPurity, boolean unique, List<Bonus> bonuses) {
        this.minPurity = minPurity;
        this.unique = unique;
        this.bonuses = bonuses;
    }

    public Purity getMinPurity() { return minPurity; }

    /** A gem item of this gem at that purity. */
    public ItemStack toStack(Purity purity) { return GemItem.createStack(this, purity); }

    public boolean isUnique() { return unique; }

    public ResourceLocation getId() { return GemRegistry.INSTANCE.getKey(this); }

    /** The bonus this gem gives in an item of that category at that purity, if any. */
    public Optional<Bonus> getBonus(LootCategory category, Purity purity) {
        return bonuses.stream().filter(b -> b.categories().contains(category) && b.values().containsKey(purity)).findFirst();
    }

    /** A socket bonus: an attribute raised by a value per purity, in items of the given categories. */
    public record Bonus(List<LootCategory> categories, Attribute attribute, Map<Purity, Float> values) {
        static final Codec<Bonus> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                ResourceLocation.CODEC.xmap(Apoth.BuiltInRegs.LOOT_CATEGORY::get, Apoth.BuiltInRegs.LOOT_CATEGORY::getKey).listOf().fieldOf("categories").forGetter(Bonus::categories),
                ResourceLocation.CODEC.xmap(BuiltInRegistries.ATTRIBUTE::get, BuiltInRegistries.ATTRIBUTE::getKey).fieldOf("attribute").forGetter(Bonus::attribute),
                Codec.unboundedMap(Purity.CODEC, Codec.FLOAT).fieldOf("values").forGetter(Bonus::values)).apply(inst, Bonus::new));

        public Component getSocketBonusTooltip(Purity purity, AttributeTooltipContext ctx) {
            return Component.literal("+" + values.get(purity) + " ").append(Component.translatable(attribute.getDescriptionId()));
        }
    }
}
