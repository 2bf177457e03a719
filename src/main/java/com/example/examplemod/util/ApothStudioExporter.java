/*
 * Registers /apoth_studio export, which serializes the loaded loot categories, affixes and gems
 * into one pretty-printed JSON file in the game directory's apoth_studio folder. Affixes and gems
 * are encoded with their codecs through RegistryOps built from the command source's registries, so
 * references to registry entries inside them can be written. An entry that fails to encode is
 * logged to standard error and left out instead of aborting the export. The whole tree is built in
 * memory first and written to disk only at the end.
 */
package com.example.examplemod.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.affix.Affix;
import dev.shadowsoffire.apotheosis.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.socket.gem.GemRegistry;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "examplemod")
public class ApothStudioExporter {
    /**
     * Pretty printing writes the JSON indented, one member per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class loads, from the game directory.
     */
    private static final Path STUDIO_DIR = FMLPaths.GAMEDIR.get().resolve("apoth_studio");

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("apoth_studio")
                        .requires(source -> source.hasPermission(0))
                        .then(Commands.literal("export")
                                .executes(ctx -> {
                                    try {
                                        // Needed because FileWriter does not create missing parent
                                        // folders; createDirectories does nothing when the folder
                                        // already exists.
                                        Files.createDirectories(STUDIO_DIR);
                                        exportStudioPackage(ctx.getSource().registryAccess(), STUDIO_DIR.resolve("apoth_studio_data.json").toFile());
                                        ctx.getSource().sendSuccess(() -> Component.literal("§a[ApothStudio]§f 数据底模已全量打包至: §e.minecraft/apoth_studio/apoth_studio_data.json"), false);
                                        ctx.getSource().sendSuccess(() -> Component.literal("§b👉 直接在浏览器打开工作台导入此文件即可！"), false);
                                    } catch (Exception e) {
                                        ctx.getSource().sendFailure(Component.literal("§c导出失败: " + e.getMessage()));
                                        e.printStackTrace();
                                    }
                                    // Returns 1 on failure as well.
                                    return 1;
                                })
                        )
        );
    }

    /**
     * Fills three top-level members (categories, affixes, gems) and then writes the file; the
     * registries supply the lookup RegistryOps uses when codecs encode references to registry
     * entries.
     */
    private static void exportStudioPackage(HolderLookup.Provider registries, File file) throws Exception {
        JsonObject studioRoot = new JsonObject();
        RegistryOps<JsonElement> ops = registries.createSerializationContext(JsonOps.INSTANCE);

        // 导出部位分类
        JsonArray categoriesArr = new JsonArray();
        for (LootCategory cat : Apoth.BuiltInRegs.LOOT_CATEGORY) {
            // Each kept category records its key and its description translation key.
            if (cat.isNone()) continue;
            JsonObject catObj = new JsonObject();
            catObj.addProperty("id", cat.getKey().toString());
            catObj.addProperty("desc", cat.getDescId());
            categoriesArr.add(catObj);
        }
        studioRoot.add("categories", categoriesArr);

        // 导出词缀 —— 跳过无法序列化的词缀，不让单个异常中断整体导出
        JsonObject affixesObj = new JsonObject();
        int affixSuccess = 0;
        for (Affix affix : AffixRegistry.INSTANCE.getValues()) {
            try {
                // Each affix is encoded with the codec it returns itself, rather than one shared
                // codec.
                Codec<Affix> codec = affix.getCodec();
                DataResult<JsonElement> result = codec.encodeStart(ops, affix);
                // On success the element is stored under the affix id; on error the message is
                // printed and nothing is added, so the affixes object holds only entries that
                // encoded fully.
                result.ifSuccess(elem -> affixesObj.add(affix.id().toString(), elem))
                      .ifError(err -> System.err.println("[ApothStudio] 词缀序列化警告 (" + affix.id() + "): " + err.message()));
                // Only successful encodings are counted; an exception thrown by the codec lands in
                // the catch and is not counted.
                if (result.isSuccess()) affixSuccess++;
            } catch (Exception e) {
                System.err.println("[ApothStudio] 跳过无法序列化的词缀: " + affix.id());
            }
        }
        studioRoot.add("affixes", affixesObj);

        // 导出宝石 —— 同样容错，防止一个宝石 Codec 异常导致整个文件丢失
        JsonObject gemsObj = new JsonObject();
        int gemSuccess = 0;
        for (Gem gem : GemRegistry.INSTANCE.getValues()) {
            try {
                // Unlike affixes, every gem goes through the single Gem.CODEC.
                DataResult<JsonElement> result = Gem.CODEC.encodeStart(ops, gem);
                result.ifSuccess(elem -> gemsObj.add(gem.getId().toString(), elem))
                      .ifError(err -> System.err.println("[ApothStudio] 宝石序列化警告 (" + gem.getId() + "): " + err.message()));
                if (result.isSuccess()) gemSuccess++;
            } catch (Exception e) {
                System.err.println("[ApothStudio] 跳过无法序列化的宝石: " + gem.getId());
            }
        }
        studioRoot.add("gems", gemsObj);

        // Writing happens only after all entries are encoded, so an exception before this point
        // leaves any earlier file untouched.
        try (FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(studioRoot, writer);
        }

        // The summary goes to standard output with success counts only; a gap against the registry
        // sizes means entries were skipped.
        System.out.println(String.format(
                "[ApothStudio] 成功导出: %d 个词缀, %d 颗宝石", affixSuccess, gemSuccess));
    }
}
