/*
 * Loads per-item tooltip text lines from JSON files under tooltips/ in resources and answers
 * lookups when tooltips are built. Each file is an object with an optional item ID and a lines
 * array. On reload, files are parsed on the background executor, and after the preparation barrier
 * the finished map replaces the rules field on the game executor, so readers see the old map or
 * the new one, never a partial one. A file that fails is logged and skipped without stopping the
 * rest.
 */
package com.example.examplemod.client.tooltip;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

/**
 * 从资源目录 {@code tooltips/} 加载物品 tooltip 文本规则的监听器。
 *
 * <p>未指定 {@code item} 时，物品 ID 由文件相对路径推出，例如
 * {@code <namespace>/tooltips/custom.json} 对应 {@code <namespace>:custom}。</p>
 */
public final class TooltipRules implements PreparableReloadListener {
    public static final TooltipRules INSTANCE = new TooltipRules();

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String DIRECTORY = "tooltips/";
    private static final String EXTENSION = ".json";

    /**
     * volatile so the swap done on the game executor is visible to any thread that reads the
     * rules.
     */
    private volatile Map<ResourceLocation, List<String>> rules = Map.of();

    private TooltipRules() {}

    @Override
    public CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager manager,
            ProfilerFiller prepProfiler, ProfilerFiller reloadProfiler,
            Executor bgExecutor, Executor gameExecutor) {
        return CompletableFuture.supplyAsync(() -> load(manager), bgExecutor)
                .thenCompose(barrier::wait)
                .thenAcceptAsync(result -> rules = result, gameExecutor);
    }

    private static Map<ResourceLocation, List<String>> load(ResourceManager manager) {
        Map<ResourceLocation, List<String>> result = new HashMap<>();
        var resources = manager.listResources("tooltips", id -> id.getPath().endsWith(EXTENSION));
        var sortedResources = new ArrayList<>(resources.entrySet());
        // Sorting by location makes overwrites stable across reloads: when two files name the same
        // item, the one later in sort order wins.
        sortedResources.sort(Map.Entry.comparingByKey());
        for (var entry : sortedResources) {
            ResourceLocation source = entry.getKey();
            try (var reader = new InputStreamReader(entry.getValue().open(), StandardCharsets.UTF_8)) {
                JsonElement root = JsonParser.parseReader(reader);
                if (!root.isJsonObject()) {
                    throw new IllegalArgumentException("规则根节点必须是对象");
                }
                JsonObject object = root.getAsJsonObject();
                ResourceLocation item = itemId(source, object);
                JsonElement linesElement = object.get("lines");
                // A file without lines is skipped silently, but its item ID has already been
                // resolved above, so a bad item entry still logs a warning.
                if (linesElement == null) {
                    continue;
                }
                if (!linesElement.isJsonArray()) {
                    throw new IllegalArgumentException("lines 必须是数组");
                }
                List<String> lines = new ArrayList<>();
                for (JsonElement element : linesElement.getAsJsonArray()) {
                    if (!element.isJsonPrimitive()) {
                        throw new IllegalArgumentException("lines 元素必须是基本值");
                    }
                    // Numbers and booleans become their text, for example 5 becomes "5"; JSON null
                    // is not a primitive and fails the file.
                    lines.add(element.getAsString());
                }
                if (result.put(item, List.copyOf(lines)) != null) {
                    LOGGER.warn("重复的 tooltip 规则，{} 覆盖了物品 {} 的已有规则", source, item);
                }
            } catch (IOException | RuntimeException exception) {
                // RuntimeException also covers malformed JSON and invalid resource IDs, so one bad
                // file only costs its own rules.
                LOGGER.warn("无法加载 tooltip 规则 {}", source, exception);
            }
        }
        return Map.copyOf(result);
    }

    private static ResourceLocation itemId(ResourceLocation source, JsonObject object) {
        if (object.has("item")) {
            JsonElement value = object.get("item");
            if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
                throw new IllegalArgumentException("item 必须是资源 ID 字符串");
            }
            ResourceLocation itemId = ResourceLocation.tryParse(value.getAsString());
            if (itemId == null) {
                throw new IllegalArgumentException("无效的物品 ID: " + value);
            }
            return itemId;
        }
        // Example: mymod:tooltips/sword.json loses the tooltips/ prefix and the .json suffix to
        // give mymod:sword, and a nested tooltips/a/b.json gives the path a/b.
        String path = source.getPath();
        return ResourceLocation.fromNamespaceAndPath(source.getNamespace(),
                path.substring(DIRECTORY.length(), path.length() - EXTENSION.length()));
    }

    public static void add(ItemStack stack, List<TooltipContribution> sink) {
        // Each rule line becomes a gray CUSTOM contribution whose priority is its index and whose
        // key is rule:<id>:<index>, so lines keep file order after sorting and never collide
        // during dedup.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        List<String> lines = INSTANCE.rules.get(id);
        if (lines == null) {
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            sink.add(TooltipContribution.text(TooltipCategory.CUSTOM, i, "rule:" + id + ':' + i,
                    Component.literal(lines.get(i)).withStyle(ChatFormatting.GRAY)));
        }
    }
}
