/*
 * Inserts one compact gray line that lists an item's trims just below the first tooltip line.
 * Steps come from the trim history component when it is non-empty, otherwise from the vanilla TRIM
 * component. Each step is shown as "(material) pattern". Stored id strings are resolved through
 * the trim registries first, then the item registry, and finally by stripping the id text. The
 * listener runs at NORMAL priority, before TooltipEventHandler's LOWEST listener on the same
 * event.
 */
package com.example.examplemod.trim;

import com.example.examplemod.registry.ModDataComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.minecraft.world.item.armortrim.TrimMaterials;
import net.minecraft.world.item.armortrim.TrimPattern;
import net.minecraft.world.item.armortrim.TrimPatterns;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "examplemod")
public class TrimTooltipHandler {

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void renderCompactTrimTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.isEmpty()) {
            return;
        }

        List<Component> tooltip = event.getToolTip();
        HolderLookup.Provider registries = event.getContext().registries();
        // The trim registries are looked up through this provider, so no line is added when the
        // context has none.
        if (registries == null) {
            return;
        }

        List<ModDataComponents.TrimStep> history = stack.get(ModDataComponents.TRIM_HISTORY.get());
        ArmorTrim singleTrim = stack.get(DataComponents.TRIM);
        // An item with neither a history nor a trim shows no trim line.
        if ((history == null || history.isEmpty()) && singleTrim == null) {
            return;
        }

        MutableComponent line = Component.translatable("tooltip.examplemod.trims_header")
                .withStyle(ChatFormatting.GRAY);

        List<Component> stepComponents = new ArrayList<>();
        // History wins over the single trim; the else branch runs only when history is null or
        // empty, so the check above guarantees singleTrim is non-null there.
        if (history != null && !history.isEmpty()) {
            for (ModDataComponents.TrimStep step : history) {
                Component stepText = buildSingleTrimComponent(registries, step.pattern(), step.material());
                if (stepText != null) {
                    stepComponents.add(stepText);
                }
            }
        } else {
            Component singleText = buildFromArmorTrim(singleTrim);
            if (singleText != null) {
                stepComponents.add(singleText);
            }
        }

        if (stepComponents.isEmpty()) {
            return;
        }

        // Steps are joined with two spaces after the header, with no separator after the last one.
        for (int i = 0; i < stepComponents.size(); i++) {
            line.append(stepComponents.get(i));
            if (i < stepComponents.size() - 1) {
                line.append("  ");
            }
        }

        // Index 1 places the line right after the name; Math.min makes it index 0 when the tooltip
        // is empty.
        int insertPos = Math.min(1, tooltip.size());
        tooltip.add(insertPos, line);
    }

    /**
     * The material is resolved as a trim material key first, then as an item id, either mapped to
     * its trim material through getFromIngredient or shown by item name, and finally as a
     * translatable "item." key. For example, "minecraft:iron_ingot" is not a trim material key, so
     * the item lookup resolves it to the iron trim material's description.
     */
    private static Component buildSingleTrimComponent(HolderLookup.Provider registries, String patternId, String materialId) {
        var patternRegistry = registries.lookupOrThrow(Registries.TRIM_PATTERN);
        var materialRegistry = registries.lookupOrThrow(Registries.TRIM_MATERIAL);

        ResourceLocation pLoc = ResourceLocation.tryParse(patternId);
        ResourceLocation mLoc = ResourceLocation.tryParse(materialId);

        MutableComponent matComp = null;
        if (mLoc != null) {
            Optional<Holder.Reference<TrimMaterial>> directMat = materialRegistry.get(ResourceKey.create(Registries.TRIM_MATERIAL, mLoc));
            if (directMat.isPresent()) {
                matComp = directMat.get().value().description().copy();
            }
        }

        if (matComp == null && mLoc != null) {
            // The item registry returns AIR for an unknown key, so AIR is treated as no item
            // found.
            Item item = BuiltInRegistries.ITEM.get(mLoc);
            if (item != Items.AIR) {
                ItemStack itemStack = new ItemStack(item);
                Optional<Holder.Reference<TrimMaterial>> fromIngredient = TrimMaterials.getFromIngredient(registries, itemStack);
                if (fromIngredient.isPresent()) {
                    matComp = fromIngredient.get().value().description().copy();
                } else {
                    matComp = item.getName(itemStack).copy();
                }
            }
        }

        if (matComp == null) {
            // toLanguageKey joins namespace and path with a dot, so "mymod:gem" yields the key
            // "item.mymod.gem"; an unparsable id yields "item.unknown".
            matComp = Component.translatable("item." + (mLoc != null ? mLoc.toLanguageKey() : "unknown"));
        }

        // The pattern is tried as a pattern key, then with template suffixes stripped, then as a
        // template item id, and finally as simplified id text; the first hit wins.
        String patternStr = null;
        if (pLoc != null) {
            Optional<Holder.Reference<TrimPattern>> directPat = patternRegistry.get(ResourceKey.create(Registries.TRIM_PATTERN, pLoc));
            if (directPat.isPresent()) {
                patternStr = cleanTrimSuffix(directPat.get().value().description().getString());
            }
        }

        // This handles ids saved as template item ids, e.g.
        // "minecraft:coast_armor_trim_smithing_template" is looked up again as "minecraft:coast".
        if (patternStr == null && patternId != null) {
            String stripped = patternId
                    .replace("_armor_trim_smithing_template", "")
                    .replace("_smithing_template", "");
            ResourceLocation strippedLoc = ResourceLocation.tryParse(stripped);
            if (strippedLoc != null) {
                Optional<Holder.Reference<TrimPattern>> strippedPat = patternRegistry.get(ResourceKey.create(Registries.TRIM_PATTERN, strippedLoc));
                if (strippedPat.isPresent()) {
                    patternStr = cleanTrimSuffix(strippedPat.get().value().description().getString());
                }
            }
        }

        if (patternStr == null && pLoc != null) {
            Item item = BuiltInRegistries.ITEM.get(pLoc);
            if (item != Items.AIR) {
                ItemStack itemStack = new ItemStack(item);
                Optional<Holder.Reference<TrimPattern>> fromTemplate = TrimPatterns.getFromTemplate(registries, itemStack);
                if (fromTemplate.isPresent()) {
                    patternStr = cleanTrimSuffix(fromTemplate.get().value().description().getString());
                } else {
                    patternStr = cleanTrimSuffix(item.getName(itemStack).getString());
                }
            }
        }

        if (patternStr == null) {
            // The last fallback is plain text, e.g. "mymod:foo_smithing_template" shows as "foo".
            patternStr = simplifyName(patternId);
        }

        // Produces "(material) pattern": dark-gray parentheses around the material's own styled
        // name, followed by the pattern text in gray.
        return Component.empty()
                .append(Component.literal("(").withStyle(ChatFormatting.DARK_GRAY))
                .append(matComp)
                .append(Component.literal(") ").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal(patternStr).withStyle(ChatFormatting.GRAY));
    }

    /**
     * Expects a non-null trim; the only caller passes one after ruling out the no-trim case.
     */
    private static Component buildFromArmorTrim(ArmorTrim trim) {
        MutableComponent matComp = trim.material().value().description().copy();
        String patternStr = cleanTrimSuffix(trim.pattern().value().description().getString());

        return Component.empty()
                .append(Component.literal("(").withStyle(ChatFormatting.DARK_GRAY))
                .append(matComp)
                .append(Component.literal(") ").withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal(patternStr).withStyle(ChatFormatting.GRAY));
    }

    /**
     * Removes the listed Chinese and English suffixes from a localized name so only the pattern
     * name remains, e.g. "Coast Armor Trim" becomes "Coast". Each longer form is removed before
     * the shorter text it ends with, and trim() clears the leftover spaces. Null gives "".
     */
    private static String cleanTrimSuffix(String raw) {
        if (raw == null) {
            return "";
        }

        return raw
                .replace("盔甲纹饰", "")
                .replace("纹饰锻造模板", "")
                .replace("锻造模板", "")
                .replace(" Armor Trim", "")
                .replace("armor trim", "")
                .replace(" Smithing Template", "")
                .replace("smithing template", "")
                .trim();
    }

    /**
     * Drops the namespace and the listed suffixes, e.g. "minecraft:iron_ingot" becomes "iron";
     * null gives "".
     */
    private static String simplifyName(String id) {
        if (id == null) {
            return "";
        }

        int colon = id.indexOf(':');
        String name = colon >= 0 ? id.substring(colon + 1) : id;

        return name
                .replace("_ingot", "")
                .replace("_armor_trim_smithing_template", "")
                .replace("_smithing_template", "");
    }
}
