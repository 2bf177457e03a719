/*
 * Replaces vanilla iron, gold, diamond and netherite swords and axes with a random weapon of the
 * same tier from the l2weaponry and simplyswords item namespaces. VANILLA_MAPPING gives the tier
 * of an item, and TIER_POOLS holds the candidates for each tier. The pools are filled by
 * initWeaponPools, which calls registerPool once per namespace and tier. tryReplace triggers that
 * fill on its first use and then reads the pools without taking a lock. The volatile initialized
 * flag is what lets those unlocked reads see the finished pools.
 */
package com.example.examplemod.util;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * 武器替换逻辑。
 * 适配了 L2Weaponry 和 SimplySwords。
 */
public class WeaponReplacer {

    /**
     * Four material tiers, each a key in both maps; a pool holds only replacements for that tier.
     */
    public enum Tier { IRON, GOLD, DIAMOND, NETHERITE }

    /**
     * One list per tier, created once in the static block and afterwards only cleared and
     * refilled, so get(tier) returns a list for every tier.
     */
    private static final Map<Tier, List<Item>> TIER_POOLS = new EnumMap<>(Tier.class);
    /**
     * Holds exactly eight vanilla items, a sword and an axe for each tier; any other item is left
     * unchanged by tryReplace.
     */
    private static final Map<Item, Tier> VANILLA_MAPPING = new HashMap<>();
    /**
     * Volatile so a thread that reads true also sees the pool entries added before the flag was
     * set.
     */
    private static volatile boolean initialized = false;

    static {
        VANILLA_MAPPING.put(Items.IRON_SWORD, Tier.IRON);
        VANILLA_MAPPING.put(Items.IRON_AXE, Tier.IRON);
        VANILLA_MAPPING.put(Items.GOLDEN_SWORD, Tier.GOLD);
        VANILLA_MAPPING.put(Items.GOLDEN_AXE, Tier.GOLD);
        VANILLA_MAPPING.put(Items.DIAMOND_SWORD, Tier.DIAMOND);
        VANILLA_MAPPING.put(Items.DIAMOND_AXE, Tier.DIAMOND);
        VANILLA_MAPPING.put(Items.NETHERITE_SWORD, Tier.NETHERITE);
        VANILLA_MAPPING.put(Items.NETHERITE_AXE, Tier.NETHERITE);

        // Empty lists exist from class load, so lookups before initWeaponPools find an empty pool
        // rather than none.
        for (Tier t : Tier.values()) TIER_POOLS.put(t, new ArrayList<>());
    }

    /**
     * Locks the class, the same lock tryReplace takes, and may be called again to rebuild the
     * pools from the current registry.
     */
    public static synchronized void initWeaponPools() {
        // Clearing first keeps a repeated call from adding every item a second time.
        for (Tier t : Tier.values()) TIER_POOLS.get(t).clear();

        // --- L2Weaponry ---
        String l2MOD = "l2weaponry";
        // Ids not present in the item registry are skipped, so with neither namespace loaded every
        // pool stays empty and tryReplace returns its input.
        registerPool(Tier.IRON, l2MOD, List.of(
                "iron_dagger", "iron_battleaxe", "iron_hammer", "iron_machete",
                "iron_spear", "iron_claw", "iron_scythe"
        ));
        registerPool(Tier.GOLD, l2MOD, List.of(
                "golden_dagger", "golden_battleaxe", "golden_hammer", "golden_machete",
                "golden_spear", "golden_claw", "golden_scythe"
        ));
        registerPool(Tier.DIAMOND, l2MOD, List.of(
                "diamond_dagger", "diamond_battleaxe", "diamond_hammer", "diamond_machete",
                "diamond_spear", "diamond_claw", "diamond_scythe"
        ));
        registerPool(Tier.NETHERITE, l2MOD, List.of(
                "netherite_dagger", "netherite_battleaxe", "netherite_hammer", "netherite_machete",
                "netherite_spear", "netherite_claw", "netherite_scythe"
        ));

        // --- SimplySwords ---
        String ssMOD = "simplyswords";
        // With both namespaces loaded the iron pool ends with 7 + 12 = 19 items; iron_spear and
        // iron_scythe appear in both lists but under different namespaces.
        registerPool(Tier.IRON, ssMOD, List.of(
                "iron_longsword", "iron_twinblade", "iron_rapier", "iron_katana",
                "iron_halberd", "iron_glaive", "iron_warglaive", "iron_spear",
                "iron_claymore", "iron_greathammer", "iron_greataxe", "iron_scythe"
        ));
        registerPool(Tier.GOLD, ssMOD, List.of(
                "gold_longsword", "gold_twinblade", "gold_rapier", "gold_katana",
                "gold_halberd", "gold_glaive", "gold_warglaive", "gold_spear",
                "gold_claymore", "gold_greathammer", "gold_greataxe", "gold_scythe"
        ));
        registerPool(Tier.DIAMOND, ssMOD, List.of(
                "diamond_longsword", "diamond_twinblade", "diamond_rapier", "diamond_katana",
                "diamond_halberd", "diamond_glaive", "diamond_warglaive", "diamond_spear",
                "diamond_claymore", "diamond_greathammer", "diamond_greataxe", "diamond_scythe"
        ));
        registerPool(Tier.NETHERITE, ssMOD, List.of(
                "netherite_longsword", "netherite_twinblade", "netherite_rapier", "netherite_katana",
                "netherite_halberd", "netherite_glaive", "netherite_warglaive", "netherite_spear",
                "netherite_claymore", "netherite_greathammer", "netherite_greataxe", "netherite_scythe"
        ));

        // Set only after every pool is filled, so a reader that sees true sees complete pools.
        initialized = true;
    }

    /**
     * Appends each registered item named modid:path to the tier's list in the order given; a
     * missing id adds nothing and raises no error.
     */
    private static void registerPool(Tier tier, String modid, List<String> paths) {
        for (String path : paths) {
            ResourceLocation rl = ResourceLocation.fromNamespaceAndPath(modid, path);
            BuiltInRegistries.ITEM.getOptional(rl).ifPresent(holder -> {
                Item i = holder.asItem();
                // 跳过 AIR
                if (i != Items.AIR) {
                    TIER_POOLS.get(tier).add(i);
                }
            });
        }
    }

    /**
     * Returns the same stack when nothing is replaced; otherwise returns a new stack of the chosen
     * item with the original count, built by transmuteCopy.
     */
    public static ItemStack tryReplace(ItemStack original, RandomSource random) {
        // Empty stacks return before any pool loading happens.
        if (original.isEmpty()) return original;
        // Checked again under the lock, so a thread that waited does not clear the pools another reads.
        if (!initialized) synchronized (WeaponReplacer.class) { if (!initialized) initWeaponPools(); }

        // Lookup is by item identity, so only the eight mapped items go on.
        Tier tier = VANILLA_MAPPING.get(original.getItem());
        if (tier == null) return original;

        List<Item> candidates = TIER_POOLS.get(tier);
        if (candidates == null || candidates.isEmpty()) return original;

        // nextInt(size) gives 0 to size-1; with a 19-item diamond pool a roll of 4 picks the fifth
        // diamond item registered.
        Item replacementItem = candidates.get(random.nextInt(candidates.size()));

        if (replacementItem != null && replacementItem != Items.AIR) {
            return original.transmuteCopy(replacementItem, original.getCount());
        }

        return original;
    }
}
