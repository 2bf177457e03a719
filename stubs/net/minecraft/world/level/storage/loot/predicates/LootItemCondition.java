// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

/** A loot condition; JSON {"condition": id, ...} decodes through the codec registered for id in TYPES. */
public interface LootItemCondition extends Predicate<LootContext> {
    Map<ResourceLocation, MapCodec<? extends LootItemCondition>> TYPES = new HashMap<>();
    Codec<LootItemCondition> DIRECT_CODEC = ResourceLocation.CODEC
            .flatXmap(id -> TYPES.containsKey(id) ? DataResult.success(id) : DataResult.<ResourceLocation>error(() -> "Unknown loot condition type: " + id), DataResult::success)
            .dispatch("condition", LootItemCondition::getTypeId, TYPES::get);

    ResourceLocation getTypeId();
}
