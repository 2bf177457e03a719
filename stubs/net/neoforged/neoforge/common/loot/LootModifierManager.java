// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.common.loot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The global loot modifiers: data/neoforge/loot_modifiers/global_loot_modifiers.json lists their ids ("entries"; the
 * last pack's list is used), each read from data/<ns>/loot_modifiers/<path>.json through the codec registered in
 * GLOBAL_LOOT_MODIFIER_SERIALIZERS under its "type". LootTable.getRandomItems runs the loaded ones over each roll.
 */
public class LootModifierManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(LootModifierManager.class);
    private static final ResourceLocation INDEX = ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers");
    private static List<IGlobalLootModifier> modifiers = List.of();

    public LootModifierManager() { super(new Gson(), "loot_modifiers"); }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> map, ResourceManager manager, ProfilerFiller profiler) {
        List<IGlobalLootModifier> loaded = new ArrayList<>();
        // The index comes from the single map entry, so only the top pack's "entries" list counts;
        // NeoForge merges the lists of all packs unless one of them sets "replace": true, which
        // this stub ignores.
        JsonElement index = map.get(INDEX);
        if (index != null) for (JsonElement entry : index.getAsJsonObject().getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(entry.getAsString());
            JsonElement json = map.get(id);
            JsonElement type = json != null && json.isJsonObject() ? json.getAsJsonObject().get("type") : null;
            MapCodec<? extends IGlobalLootModifier> codec = type == null ? null : NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(ResourceLocation.parse(type.getAsString()));
            if (codec == null) LOGGER.error("Couldn't load loot modifier {}: missing file or unknown type {}", id, type);
            else codec.codec().parse(JsonOps.INSTANCE, json).resultOrPartial(err -> LOGGER.error("Couldn't parse loot modifier {}: {}", id, err)).ifPresent(loaded::add);
        }
        modifiers = loaded;
        LOGGER.info("Loaded {} global loot modifiers", loaded.size());
    }

    /** The loaded modifiers, in list order, over a roll's loot. */
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier m : modifiers) loot = m.apply(loot, context);
        return loot;
    }
}
