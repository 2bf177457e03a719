/*
 * Registers four operator-only server commands (permission level 2) and does the work behind three
 * of them, while the trim export is handed to TrimDataExporter. spelltrait gen turns each
 * whitelisted spell into a trait config and writes them all to one trait_data.json.
 * export_attributes dumps every registered attribute to a text table and a JSON array.
 * classify_tess reads an item list from a config JSON, files each item under its most specific
 * tag, and writes one group file per tag plus a summary. The handlers share only the
 * pretty-printing Gson and return 0 on failure.
 */
package com.example.examplemod.compat.l2hostility;

import com.example.examplemod.util.TrimDataExporter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "examplemod")
public class SpellTraitGenCommand {

    /**
     * Relative path; gen resolves it against the process working directory with toAbsolutePath.
     */
    private static final String DEFAULT_OUT =
            "../src/main/resources/data/l2hostility/data_maps/l2hostility/trait";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        // gen without an argument uses DEFAULT_OUT; the greedy string argument takes the rest of
        // the input, so the directory may contain spaces.
        d.register(Commands.literal("spelltrait")
                .requires(s -> s.hasPermission(2))
                .then(Commands.literal("gen")
                        .executes(ctx -> gen(ctx.getSource(), DEFAULT_OUT))
                        .then(Commands.argument("outDir", StringArgumentType.greedyString())
                                .executes(ctx -> gen(ctx.getSource(), StringArgumentType.getString(ctx, "outDir")))
                        )
                )
        );

        d.register(Commands.literal("export_attributes")
                .requires(source -> source.hasPermission(2))
                .executes(SpellTraitGenCommand::exportAttributes)
        );

        d.register(Commands.literal("exporttrims")
                .requires(source -> source.hasPermission(2))
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    TrimDataExporter.exportAllTrims(source.getServer());
                    source.sendSuccess(() -> Component.literal("§a[整合包] 所有的 Trim 模板与材质已导出至根目录 trim_dump.json！"), true);
                    return 1;
                })
        );
        d.register(Commands.literal("classify_tess")
                .requires(source -> source.hasPermission(2))
                .executes(SpellTraitGenCommand::classifyTess)
        );
    }

    /**
     * Returns 1 after writing the files, or 0 if tess.json is absent or any step throws, with the
     * message sent to the caller.
     */
    private static int classifyTess(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path tessFile = configDir.resolve("collapsiblegroups/groups/tess.json");

        if (!Files.exists(tessFile)) {
            source.sendFailure(Component.literal("未找到文件: " + tessFile.toAbsolutePath()));
            return 0;
        }

        try {
            // 1. 读取 tess.json
            String content = Files.readString(tessFile, StandardCharsets.UTF_8);
            JsonObject rootJson = JsonParser.parseString(content).getAsJsonObject();
            // The root must hold a filter object with an any array; if either is missing, a null
            // dereference follows and is reported by the catch below.
            JsonArray anyArray = rootJson.getAsJsonObject("filter").getAsJsonArray("any");

            // 2. 提取物品 ID
            // 使用 LinkedHashSet 保留 tess.json 中的原始前后顺序，方便你肉眼对照
            Set<String> itemIds = new LinkedHashSet<>();
            // An entry contributes its top-level id, else stack.data.id; other entries are
            // skipped, and repeated IDs collapse in the set.
            for (JsonElement el : anyArray) {
                if (el.isJsonObject()) {
                    JsonObject obj = el.getAsJsonObject();
                    if (obj.has("id")) {
                        itemIds.add(obj.get("id").getAsString());
                    } else if (obj.has("stack") && obj.getAsJsonObject("stack").has("data")) {
                        JsonObject data = obj.getAsJsonObject("stack").getAsJsonObject("data");
                        if (data.has("id")) itemIds.add(data.get("id").getAsString());
                    }
                }
            }

            // 3. 构建数据字典
            Map<String, Set<TagKey<Item>>> itemToTags = new HashMap<>();
            // Both maps cover only the items listed in the file, so a tag's member set here is its
            // overlap with that list, not the tag's full contents.
            Map<TagKey<Item>, Set<String>> tagMembers = new HashMap<>();

            for (String rawId : itemIds) {
                ResourceLocation rl = ResourceLocation.tryParse(rawId);
                // IDs that don't parse or aren't registered get no tag entry and so end up under
                // other in the summary.
                if (rl == null) continue;
                Optional<Holder.Reference<Item>> holderOpt = BuiltInRegistries.ITEM.getHolder(rl);
                if (holderOpt.isEmpty()) continue;

                List<TagKey<Item>> tags = holderOpt.get().tags().toList();
                itemToTags.put(rawId, new HashSet<>(tags));

                for (TagKey<Item> tag : tags) {
                    tagMembers.computeIfAbsent(tag, k -> new HashSet<>()).add(rawId);
                }
            }

            // 4. 分类核心逻辑
            Map<String, Set<String>> finalGroups = new TreeMap<>();
            Set<String> untaggedOrUnique = new LinkedHashSet<>();

            for (String itemId : itemIds) {
                Set<TagKey<Item>> candidates = itemToTags.get(itemId);
                if (candidates == null || candidates.isEmpty()) {
                    untaggedOrUnique.add(itemId);
                    continue;
                }

                // Keeps only tags that are not a strict superset of another candidate. E.g. an
                // item in X {A,B,C} and Y {A,B} keeps only Y, since X contains Y and is larger;
                // tags with identical member sets are both kept because neither is strictly
                // larger.
                List<TagKey<Item>> minimalTags = new ArrayList<>();
                for (TagKey<Item> t1 : candidates) {
                    Set<String> m1 = tagMembers.get(t1);
                    boolean isSuperset = false;
                    for (TagKey<Item> t2 : candidates) {
                        if (t1.equals(t2)) continue;
                        Set<String> m2 = tagMembers.get(t2);
                        if (m1.containsAll(m2) && m1.size() > m2.size()) {
                            isSuperset = true;
                            break;
                        }
                    }
                    if (!isSuperset) minimalTags.add(t1);
                }

                if (minimalTags.isEmpty()) {
                    untaggedOrUnique.add(itemId);
                    continue;
                }

                // Each item is added to exactly one group, the tag chosen from its minimal set.
                TagKey<Item> bestTag = chooseCanonicalTag(minimalTags, tagMembers);
                String groupName = bestTag.location().toString();
                finalGroups.computeIfAbsent(groupName, k -> new LinkedHashSet<>()).add(itemId);
            }

            // 5. 写入输出目录
            Path outDir = configDir.resolve("collapsiblegroups/groups/classified");
            // Existing files with the same names are overwritten; nothing in the directory is
            // deleted first.
            Files.createDirectories(outDir);

            int groupCount = 0;
            JsonObject summaryJson = new JsonObject();

            for (Map.Entry<String, Set<String>> entry : finalGroups.entrySet()) {
                String tagString = entry.getKey();
                Set<String> items = entry.getValue();

                JsonArray arr = new JsonArray();
                items.forEach(arr::add);
                // The summary maps each #tag to its items, so every group can be checked in one
                // file.
                summaryJson.add("#" + tagString, arr);

                ResourceLocation tagLoc = ResourceLocation.parse(tagString);
                // E.g. c:ingots/iron becomes tess_c_ingots_iron, used both as the group id and as
                // the file name.
                String safeName = "tess_" + tagLoc.getNamespace() + "_" + tagLoc.getPath().replace("/", "_");

                JsonObject groupJson = new JsonObject();
                groupJson.addProperty("schema_version", 1);
                groupJson.addProperty("id", safeName);

                JsonObject nameObj = new JsonObject();
                nameObj.addProperty("fallback", "#" + tagString);
                groupJson.add("name", nameObj);

                groupJson.addProperty("enabled", true);

                JsonObject filterObj = new JsonObject();
                JsonArray itemsArray = new JsonArray();
                for (String it : items) {
                    JsonObject node = new JsonObject();
                    node.addProperty("type", "item");
                    node.addProperty("id", it);
                    itemsArray.add(node);
                }
                filterObj.add("any", itemsArray);
                groupJson.add("filter", filterObj);

                Files.writeString(outDir.resolve(safeName + ".json"),
                        GSON.toJson(groupJson), StandardCharsets.UTF_8);
                groupCount++;
            }

            // other collects items with no registry entry or no tags, in the order they appeared
            // in tess.json.
            if (!untaggedOrUnique.isEmpty()) {
                JsonArray arr = new JsonArray();
                untaggedOrUnique.forEach(arr::add);
                summaryJson.add("other", arr);
            }
            Files.writeString(outDir.resolve("_summary_tags.json"), GSON.toJson(summaryJson), StandardCharsets.UTF_8);

            // Copied into an effectively final local so the message lambda can read it.
            int finalGroupCount = groupCount;
            source.sendSuccess(() -> Component.literal("§a分类完成！算法已自动过滤大类，生成了 "
                    + finalGroupCount + " 个具体的独立分类，存入: config/collapsiblegroups/groups/classified/"), false);
            return 1;

        } catch (Exception e) {
            source.sendFailure(Component.literal("分类出错: " + e.getMessage()));
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sorts the given list in place by member count, keeps every tag tied at the smallest count,
     * and prefers the c or forge namespace, then minecraft, then the first remaining tie. E.g.
     * c:gems (2 items), mymod:x (2) and minecraft:y (3) leave c:gems and mymod:x tied, and c:gems
     * is returned. Needs a non-empty list whose tags all have entries in tagMembers.
     */
    private static TagKey<Item> chooseCanonicalTag(List<TagKey<Item>> tags, Map<TagKey<Item>, Set<String>> tagMembers) {
        tags.sort(Comparator.comparingInt(t -> tagMembers.get(t).size()));
        int minSize = tagMembers.get(tags.get(0)).size();
        List<TagKey<Item>> smallestTags = tags.stream()
                .filter(t -> tagMembers.get(t).size() == minSize)
                .toList();

        for (TagKey<Item> t : smallestTags) {
            if ("c".equals(t.location().getNamespace()) || "forge".equals(t.location().getNamespace())) return t;
        }
        for (TagKey<Item> t : smallestTags) {
            if ("minecraft".equals(t.location().getNamespace())) return t;
        }
        return smallestTags.get(0);
    }

    /**
     * Writes dumps/attributes.txt and dumps/attributes.json relative to the working directory,
     * overwriting both, and returns the number of attributes exported as the command result, or 0
     * on an I/O error.
     */
    private static int exportAttributes(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        File dumpDir = new File("dumps");
        if (!dumpDir.exists()) {
            dumpDir.mkdirs();
        }

        File txtFile = new File(dumpDir, "attributes.txt");
        File jsonFile = new File(dumpDir, "attributes.json");

        JsonArray jsonArray = new JsonArray();

        try (FileWriter txtWriter = new FileWriter(txtFile, StandardCharsets.UTF_8);
             FileWriter jsonWriter = new FileWriter(jsonFile, StandardCharsets.UTF_8)) {

            // The header's column widths match the row format below so the table lines up.
            txtWriter.write(String.format("%-45s | %-12s | %-12s | %-12s | %s\n", "Attribute ID", "Default Val", "Min Val", "Max Val", "Syncable"));
            txtWriter.write("-".repeat(110) + "\n");

            int count = 0;

            for (Holder.Reference<Attribute> holder : BuiltInRegistries.ATTRIBUTE.holders().toList()) {
                ResourceLocation id = holder.key().location();
                Attribute attribute = holder.value();

                double defaultValue = attribute.getDefaultValue();
                boolean syncable = attribute.isClientSyncable();

                // NaN marks a missing range: only a RangedAttribute has bounds, so other
                // attributes print N/A in the table and get no min_value or max_value keys in the
                // JSON.
                double min = Double.NaN;
                double max = Double.NaN;

                if (attribute instanceof RangedAttribute ranged) {
                    min = ranged.getMinValue();
                    max = ranged.getMaxValue();
                }

                txtWriter.write(String.format("%-45s | %-12.2f | %-12s | %-12s | %b\n",
                        id.toString(),
                        defaultValue,
                        Double.isNaN(min) ? "N/A" : String.format("%.2f", min),
                        Double.isNaN(max) ? "N/A" : String.format("%.2f", max),
                        syncable
                ));

                JsonObject obj = new JsonObject();
                obj.addProperty("id", id.toString());
                obj.addProperty("translation_key", attribute.getDescriptionId());
                obj.addProperty("default_value", defaultValue);

                if (!Double.isNaN(min)) obj.addProperty("min_value", min);
                if (!Double.isNaN(max)) obj.addProperty("max_value", max);

                obj.addProperty("syncable", syncable);
                jsonArray.add(obj);
                count++;
            }

            // The JSON array is written in one go after the loop, so an I/O error partway leaves
            // the JSON file empty.
            GSON.toJson(jsonArray, jsonWriter);

            source.sendSuccess(() -> Component.literal("§a成功导出 §eTXT 文件保存在: §f" + txtFile.getAbsolutePath() +
                    "\n§eJSON 文件保存在: §f" + jsonFile.getAbsolutePath()), false);

            return count;

        } catch (IOException e) {
            source.sendFailure(Component.literal("§c导出失败，发生 IO 错误: " + e.getMessage()));
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds one config per whitelisted spell and writes them to trait_data.json as a values
     * object keyed by trait ID, with replace set to false. Returns the number of successful
     * entries, or 0 if the directory or file cannot be written; the success message reports both
     * counts.
     */
    private static int gen(CommandSourceStack src, String outDirStr) {
        Path outDir = Paths.get(outDirStr).toAbsolutePath();
        try { Files.createDirectories(outDir); } catch (IOException e) {
            src.sendFailure(Component.literal("创建目录失败: " + e));
            return 0;
        }

        JsonObject values = new JsonObject();
        int ok = 0, fail = 0;

        for (String idStr : SpellTraitRegistrar.WHITELIST) {
            ResourceLocation spellId = ResourceLocation.tryParse(idStr);
            // An entry counts as a failure if its ID won't parse, the spell is unregistered or
            // disabled, it has no trait ID, or buildConfig throws; failed entries are skipped, not
            // written.
            if (spellId == null) { fail++; continue; }

            AbstractSpell spell = SpellRegistry.REGISTRY.get(spellId);
            if (spell == null || !spell.isEnabled()) { fail++; continue; }

            ResourceLocation traitId = SpellTraitRegistrar.traitIdOf(idStr);
            if (traitId == null) { fail++; continue; }

            try {
                JsonObject cfg = buildConfig(spell);
                // Adding the same trait ID twice keeps the later config, though both count as
                // successes.
                values.add(traitId.toString(), cfg);
                ok++;
            } catch (Throwable t) {
                fail++;
            }
        }

        JsonObject root = new JsonObject();
        root.addProperty("replace", false);
        root.add("values", values);

        Path file = outDir.resolve("trait_data.json");
        try { Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8); } catch (IOException e) {
            src.sendFailure(Component.literal("写文件失败: " + e));
            return 0;
        }

        int finalOk = ok, finalFail = fail;
        src.sendSuccess(() -> Component.literal(
                "生成完成: 成功 " + finalOk + "，失败 " + finalFail +
                        "\n文件: " + file), true);
        return ok;
    }

    /**
     * Derives every value from the spell's rarity at level 1, its maximum level and its level-1
     * mana cost.
     */
    private static JsonObject buildConfig(AbstractSpell spell) {
        int rarity = spell.getRarity(1).getValue();

        // min_level rises with rarity: 20, 50, 100, 200, and 400 for any other value.
        int minLevel = switch (rarity) {
            case 0 -> 20;
            case 1 -> 50;
            case 2 -> 100;
            case 3 -> 200;
            default -> 400;
        };

        // Weight falls by 15 per rarity step from 100 and bottoms out at 10, which is reached from
        // rarity 6 up; e.g. rarity 2 gives 70.
        int weight = Math.max(10, 100 - rarity * 15);

        int maxRank = Math.max(1, spell.getMaxLevel());

        int rawMana = spell.getManaCost(1);
        boolean continuous = spell.getCastType() == CastType.CONTINUOUS;

        // Continuous spells have their mana multiplied by 20; the others are floored at 10 mana.
        double effectiveMana = continuous ? rawMana * 20.0 : Math.max(10, rawMana);

        // E.g. a non-continuous spell with 25 mana, rarity 1 and max rank 4: sqrt 25 = 5, × 1.4 =
        // 7, × (1 + 2 × 0.4) = 12.6, rounded to 13.
        int cost = (int) Math.round(
                Math.sqrt(effectiveMana) *
                        (1.0 + rarity * 0.4) *
                        (1.0 + Math.sqrt(maxRank) * 0.4)
        );
        // A continuous spell with zero mana would give 0, so the cost is held at 1 or more.
        if (cost < 1) cost = 1;

        JsonObject o = new JsonObject();
        o.addProperty("cost", cost);
        o.addProperty("weight", weight);
        o.addProperty("max_rank", maxRank);
        o.addProperty("min_level", minLevel);

        return o;
    }
}
