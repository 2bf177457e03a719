/*
 * Decides whether an item stack counts as a curio, and reads or sets a mimic loot category that is
 * stored on the stack as a data component. isCurio accepts the general curios:curio tag or any
 * item tag in the curios namespace. assignRandomCategory draws uniformly from the registered loot
 * categories, minus the excluded ones, and writes the chosen category's key to the stack.
 */
package com.example.examplemod.util;

import com.example.examplemod.registry.ModDataComponents;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.loot.LootCategory;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CurioMimicHelper {
    private static final TagKey<Item> CURIOS_TAG = TagKey.create(
            BuiltInRegistries.ITEM.key(), ResourceLocation.fromNamespaceAndPath("curios", "curio")
    );

    public static boolean isCurio(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.is(CURIOS_TAG)) return true;
        Holder<Item> holder = stack.getItem().builtInRegistryHolder();
        // Any tag whose namespace is curios counts here, so an item carrying only a slot-specific
        // curios tag still passes without the general tag.
        for (TagKey<Item> tag : holder.tags().toList()) {
            if ("curios".equals(tag.location().getNamespace())) return true;
        }
        return false;
    }

    public static boolean hasMimicCategory(ItemStack stack) {
        return stack.has(ModDataComponents.MIMIC_CATEGORY.get());
    }

    public static void assignRandomCategory(ItemStack stack) {
        // 用 Stream 过滤掉不参与随机的类别，再从剩余类别中随机选一个
        List<LootCategory> pool = Apoth.BuiltInRegs.LOOT_CATEGORY.stream()
                .filter(cat -> {
                    ResourceLocation key = cat.getKey();
                    if (key == null) return false;
                    String path = key.getPath();
                    String ns = key.getNamespace();
                    // 屏蔽 none 类别以及本模组自己的类别
                    return !"none".equals(path) && !"examplemod".equals(ns);
                })
                .toList();

        // With no eligible category the stack is left unchanged and hasMimicCategory stays false;
        // this return also keeps nextInt from being called with a bound of zero.
        if (pool.isEmpty()) return;

        LootCategory chosen = pool.get(ThreadLocalRandom.current().nextInt(pool.size()));
        stack.set(ModDataComponents.MIMIC_CATEGORY.get(), chosen.getKey());
    }
}
