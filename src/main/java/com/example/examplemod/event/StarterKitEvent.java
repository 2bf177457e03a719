/*
 * Gives each server player a fixed list of items the first time they log in, remembered by a
 * boolean in a nested PlayerPersisted compound inside the player's persistent data. Item IDs are
 * plain strings. Each is parsed and looked up in the item registry, and entries that don't parse
 * or resolve to air are skipped, so IDs from mods that aren't loaded drop out quietly. Each
 * remaining item is given once through ItemGiveHelper.giveItemById, and the player's container
 * menu is synced at the end.
 */
package com.example.examplemod.event;

import com.example.examplemod.util.ItemGiveHelper;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * 首次进入世界发放初始物品
 */
@EventBusSubscriber(modid = "examplemod")
public class StarterKitEvent {

    // 用于记录玩家是否已获得初始物品的 NBT 键
    private static final String GIVEN_TAG = "has_received_starter_kit";

    // --- 物品 ID 列表 ---
    private static final List<String> STARTER_ITEMS = List.of(
            // 便携熔炉
            "examplemod:portable_furnace",
            // 原版工作站
            "minecraft:crafting_table",
            "minecraft:smithing_table",
            "minecraft:enchanting_table",
            // Apotheosis 工作台3种
            "apotheosis:salvaging_table",
            "apotheosis:gem_cutting_table",
            "apotheosis:simple_reforging_table",
            // Iron's Spellbooks 法术书与工作台
            "irons_spellbooks:diamond_spell_book",
            "irons_spellbooks:inscription_table",
            "irons_spellbooks:scroll_forge",
            // 背包与存储类模组物品
            "l2backpack:dimensional_storage_white",
            "l2backpack:ender_backpack",
            "l2backpack:pickup_tweaker_tool",
            "l2backpack:gem_bag",
            "l2complements:eternal_anvil",
            // 防具工具
            "l2weaponry:shulkerate_round_shield",
            "irons_spellbooks:wizard_hat",
            "irons_spellbooks:wizard_chestplate",
            "irons_spellbooks:wizard_leggings",
            "irons_spellbooks:wizard_boots",
            "irons_spellbooks:artificer_cane",
            // 弓箭、背包
            "l2archery:starter_bow",
            "l2backpack:backpack_white",
            // l2weaponry 潜影锤/斧
            "l2weaponry:shulkerate_hammer",
            "l2weaponry:shulkerate_battle_axe",
            // 探测眼镜
            "l2hostility:detector_glasses"
    );

    /**
     * 监听玩家登录事件，发放初始物品。
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The login event provides a Player; the pattern limits the kit to server players.
        if (event.getEntity() instanceof ServerPlayer player) {

            // 使用玩家数据持久化 NBT 来记录是否已发放
            CompoundTag playerData = player.getPersistentData();
            // PlayerPersisted NBT 用于保存跨死亡/切换维度仍然存在的数据
            CompoundTag persistedTag = playerData.getCompound("PlayerPersisted");

            // 1. 检查玩家是否已经获得过初始物品
            if (!persistedTag.getBoolean(GIVEN_TAG)) {

                // 2. 标记为已获得
                persistedTag.putBoolean(GIVEN_TAG, true);
                // getCompound returns a detached empty tag when the key is missing, so the
                // compound must be put back for the flag to stick on a first login. The flag is
                // written before any item is given, so a failure partway still counts the kit as
                // given.
                playerData.put("PlayerPersisted", persistedTag);

                // 3. 遍历并发放物品列表 (使用 STARTER_ITEMS)
                for (String itemIdString : STARTER_ITEMS) {

                    // --- 初始物品发放逻辑 ---
                    // 1. 安全解析物品 ID
                    final ResourceLocation id = ResourceLocation.tryParse(itemIdString);
                    // tryParse returns null for a malformed ID instead of throwing, so bad entries
                    // are simply skipped.
                    if (id == null) continue;

                    // 2. 检查物品是否存在
                    if (BuiltInRegistries.ITEM.get(id) == Items.AIR) {
                        // The item registry returns air for an unknown ID, so air here means the
                        // item is not registered.
                        continue;
                    }

                    // 3. 使用工具类发放物品
                    ItemGiveHelper.giveItemById(player, itemIdString, 1);
                }
                // 4. 发放物品后，强制同步容器（背包）到客户端
                player.containerMenu.broadcastChanges();
            }
        }
    }
}
