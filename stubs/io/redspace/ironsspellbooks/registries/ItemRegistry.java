// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.Scroll;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;

/** Iron's Spellbooks' items, registered under irons_spellbooks ids. */
public class ItemRegistry {
    public static final DeferredHolder<Item, Item> SCROLL = register("scroll", new Scroll());

    /**
     * This registers the item when the class loads, then wraps only its key. Iron's Spellbooks
     * uses a DeferredRegister instead.
     */
    private static DeferredHolder<Item, Item> register(String path, Item item) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", path);
        Registry.register(BuiltInRegistries.ITEM, id, item);
        return DeferredHolder.create(ResourceKey.create(Registries.ITEM, id));
    }
}
