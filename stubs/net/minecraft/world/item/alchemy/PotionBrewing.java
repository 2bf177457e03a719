// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

/** The brewing table: which bottles brew, and potion + ingredient -> potion mixes. */
public class PotionBrewing {
    private final List<Item> containers;
    private final List<Mix> potionMixes;

    PotionBrewing(List<Item> containers, List<Mix> potionMixes) {
        this.containers = containers;
        this.potionMixes = potionMixes;
    }

    /** The vanilla base-potion mixes (what a Level's potionBrewing() returns). */
    public static PotionBrewing bootstrap() {
        // Only the plain bottle and two water mixes are added here, and nothing depends on feature
        // flags; vanilla's bootstrap also registers splash and lingering bottles, container mixes
        // such as gunpowder to splash, and the full set of effect potion mixes.
        Builder builder = new Builder();
        builder.addContainer(Items.POTION);
        builder.addMix(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD);
        builder.addMix(Potions.WATER, Items.REDSTONE, Potions.MUNDANE);
        return builder.build();
    }

    public boolean isContainer(ItemStack stack) { return containers.contains(stack.getItem()); }

    public boolean hasMix(ItemStack potion, ItemStack ingredient) {
        if (!isContainer(potion)) return false;
        PotionContents contents = potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        return potionMixes.stream().anyMatch(m -> contents.is(m.from()) && m.ingredient().test(ingredient));
    }

    /** The brewed bottle, or the bottle unchanged when nothing mixes. */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        if (potion.isEmpty()) return potion;
        PotionContents contents = potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        for (Mix m : potionMixes) {
            if (contents.is(m.from()) && m.ingredient().test(ingredient)) return PotionContents.createItemStack(potion.getItem(), m.to());
        }
        return potion;
    }

    record Mix(Holder<Potion> from, Ingredient ingredient, Holder<Potion> to) {}

    public static class Builder {
        private final List<Item> containers = new ArrayList<>();
        private final List<Mix> potionMixes = new ArrayList<>();

        public void addContainer(Item container) { containers.add(container); }

        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) { potionMixes.add(new Mix(from, Ingredient.of(ingredient), to)); }

        public PotionBrewing build() { return new PotionBrewing(List.copyOf(containers), List.copyOf(potionMixes)); }
    }
}
