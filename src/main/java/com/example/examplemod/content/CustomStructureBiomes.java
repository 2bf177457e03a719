package com.example.examplemod.content;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;

/**
 * 自定义结构生物群系访问接口
 */
public interface CustomStructureBiomes {
    /**
     * 设置自定义生物群系
     * @param biomes 生物群系的 HolderSet
     */
    void examplemod$setCustomBiomes(HolderSet<Biome> biomes);
}
