/*
 * A global loot modifier that passes every generated stack through WeaponReplacer.tryReplace and
 * keeps whatever comes back, in place.
 */
package com.example.examplemod.registry;

import com.example.examplemod.util.WeaponReplacer;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * 全局战利品修改器 examplemod:replace_weapons：把生成的原版剑/斧换成同级的模组武器。
 */
public class WeaponReplacementModifier extends LootModifier {
    /**
     * codecStart reads only the conditions, so the JSON for this modifier carries nothing else;
     * the parsed array goes straight to the constructor.
     */
    public static final MapCodec<WeaponReplacementModifier> CODEC =
            RecordCodecBuilder.mapCodec(inst -> codecStart(inst).apply(inst, WeaponReplacementModifier::new));

    public WeaponReplacementModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // replaceAll writes each result into the same position, so loot order and count stay as
        // generated; the randomness comes from the loot context.
        generatedLoot.replaceAll(stack -> WeaponReplacer.tryReplace(stack, context.getRandom()));
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
