/*
 * Raises the default maximum stack size to 64 for chosen items while the game builds default item
 * components. One handler runs at LOWEST priority, after any higher-priority listeners, and makes
 * two passes that share the SET_MAX_STACK_64 patch. The first pass covers a fixed item set. The
 * second is a predicate over all items that matches shulker boxes, the listed item classes and
 * rare jukebox-playable items. Both passes skip items that already carry MAX_DAMAGE, so damageable
 * items are never touched, and an item matched by both passes just gets the same value twice.
 */
package com.example.examplemod.registry;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ArmorStandItem;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.BedItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.EggItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.EnderpearlItem;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.HoneyBottleItem;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.LingeringPotionItem;
import net.minecraft.world.item.MilkBucketItem;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SaddleItem;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.item.SnowballItem;
import net.minecraft.world.item.SolidBucketItem;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraft.world.item.SpyglassItem;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

/**
 * Registers the static handlers on the mod event bus for the examplemod mod id;
 * ModifyDefaultComponentsEvent is posted on that bus, not on the game bus.
 */
@EventBusSubscriber(modid = "examplemod", bus = EventBusSubscriber.Bus.MOD) /**
 * 数据组件注册处理器
 * 用于在 ModifyDefaultComponentsEvent 事件发生时，动态设置一些物品默认组件
 * 主要功能：
 * 1. 将一些特定物品（如可写书、蘑菇煲、蛋糕等）的最大堆叠数量修改为 64
 * 2. 遍历所有物品，筛选并修改符合条件的物品（如潜影盒、指定类型的物品、稀有唱片等）的最大堆叠数量
 */
public class DataRegistryHandler {

    /**
     * 组件构建器，用于设置物品的最大堆叠数量为 64
     * 这是一个 Consumer，接收一个 DataComponentPatch.Builder，并在其上设置 MAX_STACK_SIZE 组件
     */
    private static final Consumer<DataComponentPatch.Builder> SET_MAX_STACK_64 =
            builder -> builder.set(DataComponents.MAX_STACK_SIZE, 64);
    
    /**
     * 可堆叠物品类型列表
     * 包含需要修改最大堆叠数量的物品类别，如马鞍、矿车、船、告示牌、桶、雪球等
     */
    private static final List<Class<? extends Item>> STACKABLE_TYPES = List.of(
            SaddleItem.class, MinecartItem.class, BoatItem.class, SignItem.class,
            HangingSignItem.class, BucketItem.class, SnowballItem.class, SolidBucketItem.class,
            MilkBucketItem.class, MobBucketItem.class, EggItem.class, BundleItem.class,
            SpyglassItem.class, BedItem.class, EnderpearlItem.class, PotionItem.class,
            SplashPotionItem.class, LingeringPotionItem.class, EnchantedBookItem.class,
            ArmorStandItem.class, BannerItem.class, BannerPatternItem.class,
            InstrumentItem.class, HoneyBottleItem.class
    );
    
    /**
     * 特定物品集合，直接指定需要修改最大堆叠数量的物品
     */
    private static final Set<Item> SPECIFIC_ITEMS = Set.of(
            Items.WRITABLE_BOOK, Items.MUSHROOM_STEW, Items.CAKE,
            Items.RABBIT_STEW, Items.BEETROOT_SOUP, Items.KNOWLEDGE_BOOK
    );

    /**
     * 处理默认组件修改事件，在事件优先级为 LOWEST 时执行
     * 
     * 此方法会根据预设的规则为符合条件的物品设置默认的最大堆叠数量：
     * 1. 为列表中的特定物品设置最大堆叠数量为 64
     * 2. 为所有符合条件的物品类别设置最大堆叠数量为 64
     * 物品必须不包含最大耐久度组件，并且符合以下条件之一才会被修改：
     * - 是潜影盒类型
     * - 是特定的可堆叠物品类型
     * - 是稀有的音乐盒播放物品
     * 
     * @param event 默认组件修改事件，用于修改物品的默认组件
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onModifyDefaultComponents(ModifyDefaultComponentsEvent event) {
        // 首先处理特定物品，为它们设置最大堆叠数量为64
        for (Item item : SPECIFIC_ITEMS) {
            // The check sits here rather than inside the modify call because vanilla component
            // validation rejects an item that is both damageable and stackable; the components
            // read are the ones present when this LOWEST-priority handler runs.
            if (!item.components().has(DataComponents.MAX_DAMAGE)) {
                event.modify(item, SET_MAX_STACK_64);
            }
        }
        
        // 然后应用更广泛的规则，为符合条件的物品种类设置最大堆叠数量为64
        event.modifyMatching(item -> {
            // 跳过已经有最大耐久度的物品
            DataComponentMap components = item.components();
            // Same guard as in the first pass: returning false here leaves the item out no matter
            // which of the rules below it would match.
            if (components.has(DataComponents.MAX_DAMAGE)) {
                return false;
            }
            
            // 应用堆叠数量更新规则
            // 规则1：所有潜影盒（无论颜色）；规则2：属于任一可堆叠物品类型
            if (item instanceof BlockItem blockItem && blockItem.getBlock() instanceof ShulkerBoxBlock) {
                // Each shulker box colour is its own ShulkerBoxBlock instance, so checking the
                // block type of a BlockItem catches every colour with one test.
                return true;
            } else for (Class<? extends Item> type : STACKABLE_TYPES) if (type.isInstance(item)) {
                // isInstance also accepts subclasses, so an item whose class extends any listed
                // class counts, and the first hit returns true without checking the rest of the
                // list.
                return true;
            }
            
            // 规则3：稀有的音乐盒播放物品
            if (components.has(DataComponents.JUKEBOX_PLAYABLE)
                    && components.getOrDefault(DataComponents.RARITY, Rarity.COMMON) == Rarity.RARE) {
                // Only exactly RARE passes: an item with no RARITY component is read as COMMON,
                // and a playable item marked UNCOMMON or EPIC falls through to false.
                return true;
            }
            
            // 不符合规则1-3，不应应用此扩展逻辑
            return false;
        }, SET_MAX_STACK_64);
    }
}
