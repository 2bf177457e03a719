// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis;

import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;
import dev.shadowsoffire.apothic_attributes.api.ALObjects;
import dev.shadowsoffire.placebo.reload.DynamicHolder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Apoth {
    public static class BuiltInRegs {
        static {
            // Apotheosis loads after Apothic Attributes, so the slot registries come before the loot categories.
            ALObjects.BuiltInRegs.ENTITY_SLOT_GROUP.key();
        }

        public static final Registry<LootCategory> LOOT_CATEGORY = new MappedRegistry<>(
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("apotheosis", "loot_category")));
    }

    public static class Components {
        /**
         * Built with no codec, so these components are not saved with the item, unlike Apotheosis,
         * whose gem, purity and rarity components persist.
         */
        public static final DataComponentType<DynamicHolder<Gem>> GEM = DataComponentType.<DynamicHolder<Gem>>builder().build();
        public static final DataComponentType<Purity> PURITY = DataComponentType.<Purity>builder().build();
        public static final DataComponentType<DynamicHolder<dev.shadowsoffire.apotheosis.loot.LootRarity>> RARITY = DataComponentType.<DynamicHolder<dev.shadowsoffire.apotheosis.loot.LootRarity>>builder().build();

    }

    public static class Items {
        public static final Item GEM = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("apotheosis", "gem"), new GemItem(new Item.Properties()));
    }
}
