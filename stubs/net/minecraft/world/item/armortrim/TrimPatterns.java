// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.armortrim;

import java.util.List;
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
import net.minecraft.world.item.ItemStack;

/** The vanilla trim patterns, each with its "<name>_armor_trim_smithing_template" item (made in Items). */
public final class TrimPatterns {
    public static final List<String> VANILLA = List.of("sentry", "dune", "coast", "wild", "ward", "eye", "vex", "tide", "snout",
            "rib", "spire", "wayfinder", "shaper", "silence", "raiser", "host", "flow", "bolt");

    /** The pattern whose template item is the stack's item. */
    public static Optional<Holder.Reference<TrimPattern>> getFromTemplate(HolderLookup.Provider registries, ItemStack stack) {
        return registries.lookupOrThrow(Registries.TRIM_PATTERN).listElements()
                .filter(h -> h.value().templateItem().value() == stack.getItem()).findFirst();
    }

    /** Fills the trim pattern registry (called once the template items exist). */
    public static void bootstrap() {
        Registry<TrimPattern> registry = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY).registryOrThrow(Registries.TRIM_PATTERN);
        for (String name : VANILLA) {
            ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
            registry.register(ResourceKey.create(Registries.TRIM_PATTERN, id), new TrimPattern(id,
                    BuiltInRegistries.ITEM.wrapAsHolder(BuiltInRegistries.ITEM.get(id.withPath(name + "_armor_trim_smithing_template"))),
                    Component.translatable(id.toLanguageKey("trim_pattern")), false));
        }
    }
}
