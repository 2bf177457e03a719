/*
 * Holds one runeword as read from a JSON object by fromJson, plus the check that decides whether
 * an item can carry it. Entries in valid_base_tags are kept raw in validBaseTags, and those
 * starting with "#" are also turned into item TagKeys in cachedTags. matchesBaseItem tests those
 * tags first, then falls back to comparing the item's registry id with the raw strings. A missing
 * or wrongly typed field makes fromJson throw, and RunewordManager catches that per file.
 */
package com.example.examplemod.trim;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Runeword data definition parsed from JSON.
 */
public record RunewordDefinition(
        String id,
        String nameEn,
        String nameCn,
        int socketsRequired,
        List<String> validBaseTags,
        List<Step> sequence,
        List<AttrMod> attributes,
        List<TagKey<Item>> cachedTags
) {
    /**
     * List order follows the JSON array, not this step number; the codex draws steps in list
     * order.
     */
    public record Step(int step, String pattern, String material) {}
    /**
     * The operation stays a free string; AttributeEventHandler maps "MULTIPLY_BASE" and
     * "MULTIPLY_TOTAL" and treats any other value as a plain add.
     */
    public record AttrMod(ResourceLocation attribute, double amount, String operation) {}

    public static RunewordDefinition fromJson(JsonObject json) {
        String id = json.get("id").getAsString();
        String nameEn = json.get("name_en").getAsString();
        String nameCn = json.get("name_cn").getAsString();
        int sockets = json.get("sockets_required").getAsInt();
        
        List<String> tags = new ArrayList<>();
        List<TagKey<Item>> cachedTagKeys = new ArrayList<>();
        json.getAsJsonArray("valid_base_tags").forEach(e -> {
            String str = e.getAsString();
            tags.add(str);
            if (str.startsWith("#")) {
                // Dropping the "#" turns "#minecraft:swords" into the item tag minecraft:swords;
                // an id that ResourceLocation.parse rejects throws and fails the whole definition.
                cachedTagKeys.add(TagKey.create(Registries.ITEM, ResourceLocation.parse(str.substring(1))));
            }
        });
        
        List<Step> seq = new ArrayList<>();
        json.getAsJsonArray("sequence").forEach(e -> {
            JsonObject o = e.getAsJsonObject();
            seq.add(new Step(
                    o.get("step").getAsInt(),
                    o.get("pattern").getAsString(),
                    o.get("material").getAsString()
            ));
        });
        
        List<AttrMod> attrs = new ArrayList<>();
        json.getAsJsonArray("attributes").forEach(e -> {
            JsonObject o = e.getAsJsonObject();
            attrs.add(new AttrMod(
                    ResourceLocation.parse(o.get("attribute").getAsString()),
                    o.get("amount").getAsDouble(),
                    o.get("operation").getAsString()
            ));
        });
        
        return new RunewordDefinition(id, nameEn, nameCn, sockets, tags, seq, attrs, cachedTagKeys);
    }

    /**
     * Check whether an ItemStack matches any of this runeword's valid base item tags.
     */
    public boolean matchesBaseItem(ItemStack stack) {
        for (TagKey<Item> tag : cachedTags) {
            if (stack.is(tag)) {
                return true;
            }
        }
        // Also check raw item ID (non-tag entries)
        ResourceLocation itemLoc = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Entries starting with "#" never equal an item id string, so only plain ids such as
        // "minecraft:diamond_sword" can match here.
        return validBaseTags.contains(itemLoc.toString());
    }
}
