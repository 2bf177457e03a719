// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.armortrim;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The vanilla trim materials (what the game's data pack holds), keyed by their vanilla ids. */
public final class TrimMaterials {
    public static final ResourceKey<TrimMaterial> QUARTZ = key("quartz");
    public static final ResourceKey<TrimMaterial> IRON = key("iron");
    public static final ResourceKey<TrimMaterial> NETHERITE = key("netherite");
    public static final ResourceKey<TrimMaterial> REDSTONE = key("redstone");
    public static final ResourceKey<TrimMaterial> COPPER = key("copper");
    public static final ResourceKey<TrimMaterial> GOLD = key("gold");
    public static final ResourceKey<TrimMaterial> EMERALD = key("emerald");
    public static final ResourceKey<TrimMaterial> DIAMOND = key("diamond");
    public static final ResourceKey<TrimMaterial> LAPIS = key("lapis");
    public static final ResourceKey<TrimMaterial> AMETHYST = key("amethyst");

    /** The material whose ingredient is the stack's item. */
    public static Optional<Holder.Reference<TrimMaterial>> getFromIngredient(HolderLookup.Provider registries, ItemStack stack) {
        return registries.lookupOrThrow(Registries.TRIM_MATERIAL).listElements()
                .filter(h -> h.value().ingredient().value() == stack.getItem()).findFirst();
    }

    /** Fills the trim material registry (called once the items exist). */
    public static void bootstrap() {
        Registry<TrimMaterial> registry = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY).registryOrThrow(Registries.TRIM_MATERIAL);
        register(registry, QUARTZ, Items.QUARTZ);
        register(registry, IRON, Items.IRON_INGOT);
        register(registry, NETHERITE, Items.NETHERITE_INGOT);
        register(registry, REDSTONE, Items.REDSTONE);
        register(registry, COPPER, Items.COPPER_INGOT);
        register(registry, GOLD, Items.GOLD_INGOT);
        register(registry, EMERALD, Items.EMERALD);
        register(registry, DIAMOND, Items.DIAMOND);
        register(registry, LAPIS, Items.LAPIS_LAZULI);
        register(registry, AMETHYST, Items.AMETHYST_SHARD);
    }

    private static void register(Registry<TrimMaterial> registry, ResourceKey<TrimMaterial> key, Item ingredient) {
        String name = key.location().getPath();
        // The description here carries no style; vanilla colours each material's description and
        // also stores an item model index and per-armor-material overrides, which this record
        // lacks.
        registry.register(key, new TrimMaterial(name, BuiltInRegistries.ITEM.wrapAsHolder(ingredient),
                Component.translatable(key.location().toLanguageKey("trim_material"))));
    }

    private static ResourceKey<TrimMaterial> key(String name) {
        return ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.withDefaultNamespace(name));
    }
}
