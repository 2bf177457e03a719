package com.example.examplemod.content.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/**
 * 便携酿造台的数据
 * 包含5个物品槽位和酿造进度
 */
public record PortableBrewingData(
        List<ItemStack> items,
        int brewTime,
        int fuel
) {
    /** 空数据，5个空槽位 */
    public static final PortableBrewingData EMPTY = new PortableBrewingData(
            List.of(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY,
                    ItemStack.EMPTY, ItemStack.EMPTY),
            0, 0
    );
    
    /** 完整的编解码器，用于保存/读取NBT */
    public static final Codec<PortableBrewingData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    ItemStack.OPTIONAL_CODEC.listOf().fieldOf("items").forGetter(PortableBrewingData::items),
                    Codec.INT.fieldOf("brew_time").forGetter(PortableBrewingData::brewTime),
                    Codec.INT.fieldOf("fuel").forGetter(PortableBrewingData::fuel)
            ).apply(instance, PortableBrewingData::new)
    );
    
    /** 流编解码器，用于网络传输 */
    public static final StreamCodec<RegistryFriendlyByteBuf, PortableBrewingData> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()),
            PortableBrewingData::items,
            ByteBufCodecs.VAR_INT,
            PortableBrewingData::brewTime,
            ByteBufCodecs.VAR_INT,
            PortableBrewingData::fuel,
            PortableBrewingData::new
    );
}
