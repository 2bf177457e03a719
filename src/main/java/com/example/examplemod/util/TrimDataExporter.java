/*
 * Dumps every armor trim pattern and trim material from a running server's registries into
 * trim_dump.json in the server directory. exportAllTrims reads both registries through the
 * server's RegistryAccess and turns each holder into a JSON object of IDs and display data. It
 * gathers the objects into two arrays under one root and writes that root pretty-printed with
 * Gson.
 */
package com.example.examplemod.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.minecraft.world.item.armortrim.TrimPattern;

/**
 * 导出盔甲纹样、材质Id等
 */
public class TrimDataExporter {

    // 用于格式化 JSON 输出
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * 执行导出操作
     * @param server 当前的 MinecraftServer 实例
     */
    public static void exportAllTrims(MinecraftServer server) {
        // 1. 获取 RegistryAccess (动态注册表访问接口)
        RegistryAccess registryAccess = server.registryAccess();

        // 2. 获取盔甲纹饰和材质的注册表
        Registry<TrimPattern> patternRegistry = registryAccess.registryOrThrow(Registries.TRIM_PATTERN);
        // registryOrThrow throws if either registry is absent, ending the export before any file
        // is written.
        Registry<TrimMaterial> materialRegistry = registryAccess.registryOrThrow(Registries.TRIM_MATERIAL);

        JsonObject rootJson = new JsonObject();
        JsonArray patternsArray = new JsonArray();
        JsonArray materialsArray = new JsonArray();

        // --- 导出纹饰 (Patterns) ---
        // 使用 .holders() 流式遍历
        patternRegistry.holders().forEach(holder -> {
            // id is the entry's registry key; asset_id is a separate value stored on the pattern
            // itself, so the two are written separately.
            ResourceLocation patternKey = holder.key().location();
            TrimPattern pattern = holder.value();

            JsonObject patternObj = new JsonObject();
            patternObj.addProperty("id", patternKey.toString());
            patternObj.addProperty("asset_id", pattern.assetId().toString());
            
            // 获取模板物品 ID
            // templateItem() 返回 Holder<Item>，使用 .value() 获取实例
            Item templateItem = pattern.templateItem().value();
            
            ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(templateItem);
            // template_item is the item's key in the built-in item registry, looked up from the
            // resolved item instance.
            patternObj.addProperty("template_item", itemId.toString());
            
            // 描述文本
            patternObj.addProperty("description_key", pattern.description().getString());

            patternsArray.add(patternObj);
        });

        // --- 导出材质 (Materials) ---
        materialRegistry.holders().forEach(holder -> {
            ResourceLocation materialKey = holder.key().location();
            TrimMaterial material = holder.value();

            JsonObject materialObj = new JsonObject();
            materialObj.addProperty("id", materialKey.toString());
            // asset_name is the material's own string, written as is.
            materialObj.addProperty("asset_name", material.assetName());
            
            // 获取材料物品 ID
            // ingredient() 返回 Holder<Item>，使用 .value() 获取实例
            Item ingredientItem = material.ingredient().value();
            
            ResourceLocation ingredientId = BuiltInRegistries.ITEM.getKey(ingredientItem);
            materialObj.addProperty("ingredient_item", ingredientId.toString());
            
            // 颜色信息
            materialObj.addProperty("color", material.description().getStyle().getColor() != null ? 
                    material.description().getStyle().getColor().serialize() : "unknown");

            // color holds the serialized color of the description's style, or "unknown" when the
            // style sets no color.
            materialsArray.add(materialObj);
        });

        // 组装根对象
        rootJson.add("patterns", patternsArray);
        rootJson.add("materials", materialsArray);

        // 3. 写入文件
        // 获取服务器根目录
        File outputFile = new File(server.getServerDirectory().toFile(), "trim_dump.json");
        
        // FileWriter replaces any existing trim_dump.json; on an I/O error the stack trace is
        // printed and the method returns normally, so the caller gets no signal that nothing was
        // written.
        try (FileWriter writer = new FileWriter(outputFile)) {
            GSON.toJson(rootJson, writer);
            System.out.println("[TrimExporter] 导出成功！文件保存至: " + outputFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
