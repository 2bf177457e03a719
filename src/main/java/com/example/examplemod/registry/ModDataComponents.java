/*
 * Registers the mod's item data components, each with a persistent codec used when stack data is
 * saved and a stream codec used when it is sent to clients. Every entry is a supplier on the
 * COMPONENTS register, so a component type is built only once that register runs, and its holder
 * is read through get() after that. Three components hold plain values (an id, a UUID, a string).
 * Two hold PortableFurnaceData and PortableBrewingData through those types' own codecs, and one
 * holds an ordered list of the TrimStep records declared here.
 */
package com.example.examplemod.registry;

import com.example.examplemod.content.item.PortableBrewingData;
import com.example.examplemod.content.item.PortableFurnaceData;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    /**
     * All entries share the examplemod namespace, so the first one is stored as
     * examplemod:mimic_cat.
     */
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "examplemod");

    // Data component for mimic items (stores an item ID)
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> MIMIC_CATEGORY = COMPONENTS.register(
            "mimic_cat",
            () -> DataComponentType.<ResourceLocation>builder()
                    .persistent(ResourceLocation.CODEC)
                    .networkSynchronized(ResourceLocation.STREAM_CODEC)
                    .build()
    );
    // Per-instance identity tracker for individual item stacks.
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<UUID>> ITEM_INSTANCE_UUID =
            COMPONENTS.register(
                    "item_instance_uuid",
                    () -> DataComponentType.<UUID>builder()
                            .persistent(UUIDUtil.CODEC)
                            .networkSynchronized(UUIDUtil.STREAM_CODEC)
                            .build()
            );

    // Data component for portable furnace state
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<PortableFurnaceData>> FURNACE_DATA = COMPONENTS.register(
            "furnace_data",
            () -> DataComponentType.<PortableFurnaceData>builder()
                    .persistent(PortableFurnaceData.CODEC)
                    .networkSynchronized(PortableFurnaceData.STREAM_CODEC)
                    .build()
    );

    /**
     * Same shape as the furnace entry: both codecs come straight from the PortableBrewingData
     * type.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<PortableBrewingData>> BREWING_DATA = COMPONENTS.register(
            "brewing_data",
            () -> DataComponentType.<PortableBrewingData>builder()
                    .persistent(PortableBrewingData.CODEC)
                    .networkSynchronized(PortableBrewingData.STREAM_CODEC)
                    .build()
    );

    /**
     * One applied trim, kept as two raw id strings; neither codec checks that they name a real
     * pattern or material.
     */
    public record TrimStep(String pattern, String material) {
        /**
         * The saved form is an object with required pattern and material keys; if either key is
         * missing, decoding fails.
         */
        public static final Codec<TrimStep> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("pattern").forGetter(TrimStep::pattern),
                Codec.STRING.fieldOf("material").forGetter(TrimStep::material)
        ).apply(i, TrimStep::new));
        /**
         * The network form writes pattern and then material as UTF-8 strings, and reads them back
         * in that same order.
         */
        public static final StreamCodec<ByteBuf, TrimStep> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, TrimStep::pattern,
                ByteBufCodecs.STRING_UTF8, TrimStep::material,
                TrimStep::new
        );
    }

    // Holds the ordered list of trim steps applied to this item.
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<TrimStep>>> TRIM_HISTORY = COMPONENTS.register(
            "trim_history",
            () -> DataComponentType.<List<TrimStep>>builder()
                    .persistent(TrimStep.CODEC.listOf())
                    .networkSynchronized(TrimStep.STREAM_CODEC.apply(ByteBufCodecs.list()))
                    .build()
    );

    // Holds the runeword ID string currently active on this item.
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> ACTIVE_RUNEWORD = COMPONENTS.register(
            "active_runeword",
            () -> DataComponentType.<String>builder()
                    .persistent(Codec.STRING)
                    .networkSynchronized(ByteBufCodecs.STRING_UTF8)
                    .build()
    );
}
