/*
 * Collects every built-in tooltip provider and runs each as a small reader of one item's data
 * components, turning what it finds into text lines or visual widgets. Each provider receives a
 * TooltipContext and a sink list, returns early when its component is absent, its config flag is
 * off or the value is empty, and otherwise appends contributions tagged with a category, a
 * priority number and a string key. The providers are independent and only ever add to the sink,
 * so they run in the fixed order of ALL. The only mutable state shared between calls is the
 * reflection cache in AdventureAccess, whose failure flag switches adventure-mode block grids to
 * plain text lines for the rest of the session.
 */
package com.example.examplemod.client.tooltip;

import com.example.examplemod.Config;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.critereon.BlockPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.LockCode;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.AdventureModePredicate;
import net.minecraft.world.item.ArmorStandItem;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.EndCrystalItem;
import net.minecraft.world.item.HangingEntityItem;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DebugStickState;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.component.SeededContainerLoot;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.WritableBookContent;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.PotDecorations;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

import org.slf4j.Logger;

/**
 * 内置 {@link TooltipContributors.Provider} 集合.
 *
 * <p>每个分类写一个静态方法, 在 {@code ALL} 列表注册. Provider 不修改 ctx.stack(),
 * 输出一律加入 contribution 列表.</p>
 */
public final class BuiltinTooltipProviders {

    /**
     * Holder for static providers only; never instantiated.
     */
    private BuiltinTooltipProviders() {}

    /**
     * CUSTOM_DATA 中可能存放实体 id 的候选 key.
     */
    private static final List<String> ENTITY_KEYS = List.of(
        "entity",
        "Entity",             // 驼峰变体
        "CapturedEntity",
        "mob",
        "captured_entity"     // 蛇形变体
    );

    /**
     * Used only by the adventure-predicate reflection code to report why it fell back to text
     * lines.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * 预解析的冒险模式方块谓词字段。读取一次后复用 Field，避免每帧反射扫描。
     */
    private static final class AdventureAccess {
        /**
         * Resolved once, when the nested class is first touched by resolveAdventureBlocks; null
         * means no usable field was found, and callers then show the text fallback.
         */
        private static final Field FIELD = findField();
        /**
         * Set true from the catch block in resolveAdventureBlocks after a single failed read and
         * never reset, so later tooltip renders skip reflection entirely; volatile so the flag is
         * seen across threads.
         */
        private static volatile boolean readFailed;

        /**
         * Returns the first declared field that is non-static, has a List type parameterized with
         * exactly BlockPredicate, and can be made accessible; otherwise logs a warning and returns
         * null.
         */
        private static Field findField() {
            try {
                for (Field field : AdventureModePredicate.class.getDeclaredFields()) {
                    // Static fields and fields whose type is not a List cannot hold the
                    // per-instance predicate list.
                    if (Modifier.isStatic(field.getModifiers()) || !List.class.isAssignableFrom(field.getType())) {
                        continue;
                    }
                    // A raw List has no generic type argument to check, so it is skipped rather
                    // than guessed at.
                    if (!(field.getGenericType() instanceof ParameterizedType type)) {
                        continue;
                    }
                    Type[] arguments = type.getActualTypeArguments();
                    // trySetAccessible returns false instead of throwing when access is refused,
                    // so the loop simply moves on to later fields.
                    if (arguments.length == 1 && arguments[0] == BlockPredicate.class && field.trySetAccessible()) {
                        return field;
                    }
                }
                // Reached only when the loop ends without returning a field.
                LOGGER.warn("无法访问冒险模式方块谓词，将使用文字提示");
            } catch (RuntimeException exception) {
                // Any runtime failure during the scan also leaves FIELD null, with the exception
                // logged.
                LOGGER.warn("初始化冒险模式方块谓词访问失败", exception);
            }
            return null;
        }
    }

    /** 全量 provider 列表. */
    public static final List<TooltipContributors.Provider> ALL = List.of(
        // --- 身份/封装类 ---
        BuiltinTooltipProviders::appendMapPreview,
        BuiltinTooltipProviders::appendBees,
        BuiltinTooltipProviders::appendEntities,
        BuiltinTooltipProviders::appendAdventureRestrictions,
        // --- 数值/容器类 ---
        BuiltinTooltipProviders::appendDurability,
        BuiltinTooltipProviders::appendFood,
        BuiltinTooltipProviders::appendJukebox,
        BuiltinTooltipProviders::appendEnchantments,
        BuiltinTooltipProviders::appendSuspiciousStew,
        BuiltinTooltipProviders::appendChargedProjectiles,
        BuiltinTooltipProviders::appendContainers,
        BuiltinTooltipProviders::appendPotions,
        BuiltinTooltipProviders::appendFuel,
        BuiltinTooltipProviders::appendToolSpeed,
        BuiltinTooltipProviders::appendCooldown,
        BuiltinTooltipProviders::appendDecorations,
        BuiltinTooltipProviders::appendOminousBottle,
        BuiltinTooltipProviders::appendCompost,
        BuiltinTooltipProviders::appendDyeColor,
        // --- 长尾信息类 ---
        BuiltinTooltipProviders::appendLodestone,
        BuiltinTooltipProviders::appendBookContent,
        BuiltinTooltipProviders::appendInstrument,
        BuiltinTooltipProviders::appendProfile,
        // --- 长尾原版属性 (音符盒发声 / 配方 / 调试棒) ---
        BuiltinTooltipProviders::appendSpecialAttributes,
        // --- 杂项: 锁/修复费用 ---
        BuiltinTooltipProviders::appendMisc
    );

    /**
     * 地图预览入口：提供地图渲染所需的 {@link MapId}。
     */
    private static void appendMapPreview(TooltipContext ctx, List<TooltipContribution> sink) {
        // Priority -10 within IDENTITY; stacks without a map id add nothing.
        MapId mapId = ctx.stack().get(DataComponents.MAP_ID);
        if (mapId != null) {
            sink.add(TooltipContribution.visual(TooltipCategory.IDENTITY, -10, "map_preview",
                new VisualComponents.MapPreview(mapId)));
        }
    }

    // ------------------------------------------------------------------
    // 实体透视
    // ------------------------------------------------------------------
    private static void appendBees(TooltipContext ctx, List<TooltipContribution> sink) {
        List<BeehiveBlockEntity.Occupant> bees = ctx.stack().get(DataComponents.BEES);
        // An absent or empty occupant list produces no preview at all.
        if (bees == null || bees.isEmpty()) return;

        List<VisualComponents.EntityEntry> entries = new ArrayList<>(bees.size());
        for (BeehiveBlockEntity.Occupant occ : bees) {
            CompoundTag nbt = occ.entityData().copyTag();
            // An occupant whose entity data has no "id" is shown as a bee.
            String entityId = nbt.contains("id") ? nbt.getString("id") : "minecraft:bee";
            // The time spent in the hive and the minimum stay travel with the id into the entry.
            entries.add(new VisualComponents.EntityEntry(entityId, occ.ticksInHive(), occ.minTicksInHive()));
        }

        // All occupants go into a single contribution under the key "bees_dynamic".
        sink.add(TooltipContribution.visual(TooltipCategory.CUSTOM, 0, "bees_dynamic",
            new VisualComponents.DynamicEntityPreview(entries, "🐝 居住蜜蜂", new ItemStack(Items.HONEYCOMB))));
    }

    /**
     * Tries three sources in order: bucket data, then captured-entity data, then spawner data. The
     * first two return as soon as they add a preview, so each stack gets at most one entity
     * contribution.
     */
    private static void appendEntities(TooltipContext ctx, List<TooltipContribution> sink) {
        ItemStack stack = ctx.stack();

        // 1. 装桶生物 (水桶存鱼之类)
        CustomData bucketData = stack.get(DataComponents.BUCKET_ENTITY_DATA);
        // Bucket data whose id does not resolve to a living entity falls through to the later
        // sources instead of ending the method.
        if (bucketData != null) {
            String id = extractEntityId(bucketData.copyTag());
            if (id != null) {
                EntityType<?> type = resolveLivingEntity(id);
                if (type != null) {
                    sink.add(TooltipContribution.visual(TooltipCategory.CUSTOM, 0, "bucket_entity",
                        new VisualComponents.DynamicEntityPreview(List.of(new VisualComponents.EntityEntry(id, 0, 0)), "🐟 桶装生物", new ItemStack(Items.WATER_BUCKET))));
                    return; // 互斥
                }
            }
        }

        // 2. 捕获生物 - 排除生物蛋、盔甲架等放置实体类物品
        if (!isEntityPlacerItem(stack)) {
            // The root "id" of ENTITY_DATA is preferred; CUSTOM_DATA is searched only when that
            // yields nothing.
            String capturedId = null;
            CustomData entityData = stack.get(DataComponents.ENTITY_DATA);
            if (entityData != null) capturedId = extractEntityId(entityData.copyTag());

            if (capturedId == null) {
                CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
                if (customData != null) capturedId = extractEntityIdFromCustomData(customData.copyTag());
            }

            // The id must name a registered living type other than the armor stand; otherwise
            // control continues to the spawner check.
            if (capturedId != null) {
                EntityType<?> type = resolveLivingEntity(capturedId);
                if (type != null) {
                    sink.add(TooltipContribution.visual(TooltipCategory.CUSTOM, 0, "captured_entity",
                        new VisualComponents.DynamicEntityPreview(List.of(new VisualComponents.EntityEntry(capturedId, 0, 0)), "📦 捕获生物", new ItemStack(Items.LEAD))));
                    return; // 互斥
                }
            }
        }

        // 3. 刷怪笼核心生物 (仅限已注册实体)
        CustomData blockEntityData = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        if (blockEntityData != null) {
            // Path read is SpawnData.entity.id; if either compound is missing or has the wrong tag
            // type, nothing is added.
            CompoundTag tag = blockEntityData.copyTag();
            // Unlike the other two sources, the spawner path only
            // requires a registered id, so non-living spawner entities are previewed as well.
            if (tag.contains("SpawnData", Tag.TAG_COMPOUND)) {
                CompoundTag spawnData = tag.getCompound("SpawnData");
                if (spawnData.contains("entity", Tag.TAG_COMPOUND)) {
                    String spawnerMob = spawnData.getCompound("entity").getString("id");
                    // getString yields "" for a missing key, so the emptiness check covers an
                    // entity compound without an id.
                    if (!spawnerMob.isEmpty() && isRegisteredEntity(spawnerMob)) {
                        sink.add(TooltipContribution.visual(TooltipCategory.CUSTOM, 0, "spawner_entity",
                            new VisualComponents.DynamicEntityPreview(List.of(new VisualComponents.EntityEntry(spawnerMob, 0, 0)), "🔥 刷怪笼核心生物", new ItemStack(Items.SPAWNER))));
                    }
                }
            }
        }
    }

    /**
     * True for items whose class places an entity, plus four items matched by identity. Such
     * stacks skip only the captured-entity step; the bucket and spawner steps still run for them.
     */
    private static boolean isEntityPlacerItem(ItemStack stack) {
        Item item = stack.getItem();
        if (item instanceof SpawnEggItem) return true;
        if (item instanceof HangingEntityItem) return true;
        if (item instanceof ArmorStandItem) return true;
        if (item instanceof BoatItem || item instanceof MinecartItem) return true;
        if (item instanceof EndCrystalItem) return true;
        return stack.is(Items.PAINTING) || stack.is(Items.ITEM_FRAME) || stack.is(Items.GLOW_ITEM_FRAME) || stack.is(Items.ARMOR_STAND);
    }

    /**
     * Returns a type only if the id parses, is registered, has a LivingEntity base class and is
     * not the armor stand. For example, "minecraft:cod" returns the cod type, "minecraft:boat"
     * returns null because a boat is not living, and an id with spaces fails tryParse and returns
     * null.
     */
    private static EntityType<?> resolveLivingEntity(String idStr) {
        ResourceLocation id = ResourceLocation.tryParse(idStr);
        // The entity-type registry is a defaulted registry, so get on an unknown id would return
        // its default type instead of null; checking containsKey first prevents a wrong preview.
        if (id == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(id)) return null;
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
        if (type == null || !LivingEntity.class.isAssignableFrom(type.getBaseClass())) return null;
        if (type == EntityType.ARMOR_STAND) return null; // 盔甲架不当作生物处理
        return type;
    }

    /**
     * Checks registration only, with no living-entity test; used by the spawner path.
     */
    private static boolean isRegisteredEntity(String idStr) {
        ResourceLocation id = ResourceLocation.tryParse(idStr);
        return id != null && BuiltInRegistries.ENTITY_TYPE.containsKey(id);
    }

    /**
     * 读取 {@link CompoundTag} 根节点的字符串 {@code id}; 缺失或为空白时返回 null.
     */
    private static String extractEntityId(CompoundTag tag) {
        if (tag == null) return null;
        // Only a string-typed "id" counts, so a numeric or compound id tag is treated as missing.
        if (tag.contains("id", Tag.TAG_STRING)) {
            String id = tag.getString("id");
            // An empty or whitespace-only id counts as absent.
            return id.isBlank() ? null : id;
        }
        return null;
    }

    /**
     * 依次尝试根节点 {@code id}, {@link #ENTITY_KEYS} 中的子 compound 的 {@code id}
     * 或直接的字符串值, 最后回退到 {@code entity_id}.
     */
    private static String extractEntityIdFromCustomData(CompoundTag tag) {
        if (tag == null) return null;
        // A root-level id wins over all nested keys.
        String id = extractEntityId(tag);
        if (id != null) return id;
        // Keys are tried in ENTITY_KEYS order and are case-sensitive. For example,
        // {"Entity":{"id":"minecraft:fox"}} has no root id and no "entity" key, so the "Entity"
        // compound yields "minecraft:fox".
        for (String key : ENTITY_KEYS) {
            if (tag.contains(key, Tag.TAG_COMPOUND)) {
                id = extractEntityId(tag.getCompound(key));
            } else if (tag.contains(key, Tag.TAG_STRING)) {
                // 直接 String id
                id = tag.getString(key);
            }
            // id can only be non-null here if this key set it, because any earlier non-blank value
            // would already have been returned.
            if (id != null && !id.isBlank()) return id;
        }
        // getString yields "" when "entity_id" is missing, so the fallback then returns null.
        String fallback = tag.getString("entity_id");
        return fallback.isBlank() ? null : fallback;
    }

    // ------------------------------------------------------------------
    // 冒险模式限制 (方块网格)
    // ------------------------------------------------------------------
    private static void appendAdventureRestrictions(TooltipContext ctx, List<TooltipContribution> sink) {
        // The break and place restrictions are independent and may both appear, at priorities 10
        // and 11; each int is the grid colour passed alongside its matching chat formatting.
        appendAdventureRestriction(ctx.stack().get(DataComponents.CAN_BREAK), sink, 10,
            "can_break", "⚒ 冒险模式可破坏:", "⚒ 包含冒险模式破坏限制", ChatFormatting.RED, 0xFFFF5555);
        appendAdventureRestriction(ctx.stack().get(DataComponents.CAN_PLACE_ON), sink, 11,
            "can_place", "🧱 冒险模式可放置于:", "🧱 包含冒险模式放置限制", ChatFormatting.GREEN, 0xFF55FF55);
    }

    /**
     * Adds nothing when the predicate is absent or its tooltip display is turned off. Otherwise it
     * adds a block grid keyed key + "_grid" when blocks resolve, or a coloured text line under the
     * plain key.
     */
    private static void appendAdventureRestriction(AdventureModePredicate predicate,
        List<TooltipContribution> sink, int priority, String key, String title, String fallback,
        ChatFormatting formatting, int color) {
        if (predicate == null || !predicate.showInTooltip()) {
            return;
        }
        List<ItemStack> blocks = resolveAdventureBlocks(predicate);
        // The list is empty when reflection is unavailable or has failed, or when no predicate
        // names a block that has an item form.
        sink.add(blocks.isEmpty()
            ? TooltipContribution.text(TooltipCategory.TOOL, priority, key,
                Component.literal(fallback).withStyle(formatting))
            : TooltipContribution.visual(TooltipCategory.TOOL, priority, key + "_grid",
                new VisualComponents.BlockGridPreview(blocks, title, color)));
    }

    /**
     * Returns the distinct items of every block named by the predicate's block predicates, in
     * first-seen order, or an empty list on any problem.
     */
    private static List<ItemStack> resolveAdventureBlocks(AdventureModePredicate predicate) {
        // Skips reflection entirely once the field is known to be missing or a read has already
        // failed.
        if (AdventureAccess.FIELD == null || AdventureAccess.readFailed) {
            return List.of();
        }
        try {
            Object value = AdventureAccess.FIELD.get(predicate);
            // Guards against the field holding null or something that is not a List.
            if (!(value instanceof List<?> predicates)) {
                return List.of();
            }
            // LinkedHashSet removes duplicates while keeping order; two predicates that both list
            // stone give a single stone entry.
            Set<Item> items = new LinkedHashSet<>();
            for (Object candidate : predicates) {
                if (candidate instanceof BlockPredicate blockPredicate) {
                    // Predicates with no explicit block set (blocks() empty) contribute nothing.
                    blockPredicate.blocks().ifPresent(blocks -> blocks.forEach(holder -> {
                        Item item = holder.value().asItem();
                        // Blocks without an item form map to AIR and are dropped.
                        if (item != Items.AIR) {
                            items.add(item);
                        }
                    }));
                }
            }
            // Each item becomes a stack with a count of one, for display only.
            return items.stream().map(ItemStack::new).toList();
        } catch (IllegalAccessException | RuntimeException exception) {
            // After this, every later call returns an empty list at once, so the text fallback is
            // used from then on.
            AdventureAccess.readFailed = true;
            LOGGER.warn("读取冒险模式方块谓词失败，将使用文字提示", exception);
            return List.of();
        }
    }

    // ------------------------------------------------------------------
    // DURABILITY / FOOD / 容器 / 药水 / 燃料 / 附魔
    // ------------------------------------------------------------------

    private static void appendDurability(TooltipContext ctx, List<TooltipContribution> sink) {
        ItemStack stack = ctx.stack();
        // The config flag is checked first; non-damageable items never show a bar.
        if (!Config.SHOW_DURABILITY.get()) return;
        if (!stack.isDamageableItem()) return;

        // Remaining uses, for example max 250 with 40 damage gives 210, shown against the full
        // maximum.
        int remaining = stack.getMaxDamage() - stack.getDamageValue();
        sink.add(TooltipContribution.visual(TooltipCategory.DURABILITY, 0, "durability_bar",
            new VisualComponents.DurabilityBar(remaining, stack.getMaxDamage())));
    }

    private static void appendFood(TooltipContext ctx, List<TooltipContribution> sink) {
        if (!Config.SHOW_FOOD.get()) return;
        // Only items carrying a FOOD component get the food visual.
        FoodProperties food = ctx.stack().get(DataComponents.FOOD);
        if (food != null) {
            sink.add(TooltipContribution.visual(TooltipCategory.FOOD, 0, "food_visual",
                new VisualComponents.FoodComponent(food)));
        }
    }

    private static void appendJukebox(TooltipContext ctx, List<TooltipContribution> sink) {
        JukeboxPlayable jukebox = ctx.stack().get(DataComponents.JUKEBOX_PLAYABLE);
        if (jukebox == null) return;

        // The song reference needs registries to resolve; with no vanilla context, or when unwrap
        // finds no song, nothing is added.
        HolderLookup.Provider registries = ctx.vanillaContext() != null ? ctx.vanillaContext().registries() : null;
        if (registries == null) return;

        jukebox.song().unwrap(registries).ifPresent(songHolder -> {
            JukeboxSong song = songHolder.value();
            sink.add(TooltipContribution.visual(TooltipCategory.CUSTOM, 0, "jukebox_card",
                new VisualComponents.JukeboxCard(song.description(), (int)song.lengthInSeconds(), song.comparatorOutput())));
        });
    }

    private static void appendEnchantments(TooltipContext ctx, List<TooltipContribution> sink) {
        // Enchantment lines appear only in detail mode.
        if (!ctx.detailMode()) return;

        ItemEnchantments enchants = ctx.stack().get(DataComponents.ENCHANTMENTS);
        ItemEnchantments storedEnchants = ctx.stack().get(DataComponents.STORED_ENCHANTMENTS);

        // Applied enchantments take precedence; stored ones, as on enchanted books, are used only
        // when applied ones are absent or empty.
        ItemEnchantments targetEnchants = enchants != null && !enchants.isEmpty() ? enchants : storedEnchants;
        if (targetEnchants == null) return;

        for (var entry : targetEnchants.entrySet()) {
            int lvl = entry.getIntValue();
            int max = entry.getKey().value().getMaxLevel();
            // Levels at or above the maximum count as max. For example, level 5 of a max-5
            // enchantment gets ★, gold and priority -1, while level 3 gets ✦, aqua and priority 1.
            boolean isMax = lvl >= max;

            MutableComponent line = Component.literal(isMax ? "★ " : "✦ ")
                .append(Enchantment.getFullname(entry.getKey(), lvl));

            // The key includes the registered name, so each enchantment gets its own contribution
            // key.
            sink.add(TooltipContribution.text(TooltipCategory.ENCHANTMENTS, isMax ? -1 : 1, "ench:" + entry.getKey().getRegisteredName(),
                line.withStyle(isMax ? ChatFormatting.GOLD : ChatFormatting.AQUA)));
        }
    }

    private static void appendSuspiciousStew(TooltipContext ctx, List<TooltipContribution> sink) {
        if (!Config.SHOW_EFFECTS.get()) return;
        net.minecraft.world.item.component.SuspiciousStewEffects stew = ctx.stack().get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        if (stew == null || stew.effects().isEmpty()) return;

        List<MobEffectInstance> effects = stew.effects().stream()
                .map(e -> new MobEffectInstance(e.effect(), e.duration()))
                .toList();
        sink.add(TooltipContribution.visual(TooltipCategory.EFFECTS, 0, "stew_effects",
            new VisualComponents.PotionEffects(effects, TooltipUtil.tickRate(ctx))));
    }

    private static void appendChargedProjectiles(TooltipContext ctx, List<TooltipContribution> sink) {
        net.minecraft.world.item.component.ChargedProjectiles charged = ctx.stack().get(DataComponents.CHARGED_PROJECTILES);
        // Only a loaded crossbow with at least one projectile shows the grid.
        if (charged != null && !charged.isEmpty()) {
            sink.add(TooltipContribution.visual(TooltipCategory.TOOL, 0, "charged_grid",
                new VisualComponents.ContainerGrid(charged.getItems())));
        }
    }

    private static void appendContainers(TooltipContext ctx, List<TooltipContribution> sink) {
        // The flag gates both the item grid and the loot-table line below.
        if (!Config.SHOW_CONTAINER_PREVIEW.get()) return;

        List<ItemStack> previewItems = new ArrayList<>();
        ItemContainerContents contents = ctx.stack().get(DataComponents.CONTAINER);
        if (contents != null) {
            contents.nonEmptyItems().forEach(previewItems::add);
        }

        BundleContents bundle = ctx.stack().get(DataComponents.BUNDLE_CONTENTS);
        if (bundle != null && !bundle.isEmpty()) {
            // Bundle items are appended after container items, so a stack with both shows one
            // combined grid.
            bundle.itemsCopy().forEach(previewItems::add);
        }

        if (!previewItems.isEmpty()) {
            sink.add(TooltipContribution.visual(TooltipCategory.CONTAINER_PREVIEW, 0, "container_grid",
                new VisualComponents.ContainerGrid(previewItems)));
        }

        // Independent of the preview list: a loot-table container is announced even when it holds
        // no items. Only the path is shown, so "minecraft:chests/simple_dungeon" appears as
        // "chests/simple_dungeon".
        SeededContainerLoot loot = ctx.stack().get(DataComponents.CONTAINER_LOOT);
        if (loot != null) {
            sink.add(TooltipContribution.text(TooltipCategory.CONTAINER_PREVIEW, -5, "container_loot",
                Component.literal("🎁 随机战利品容器 (" + loot.lootTable().location().getPath() + ")").withStyle(ChatFormatting.GOLD)));
        }
    }

    private static void appendPotions(TooltipContext ctx, List<TooltipContribution> sink) {
        if (!Config.SHOW_EFFECTS.get()) return;
        PotionContents potion = ctx.stack().get(DataComponents.POTION_CONTENTS);
        // Potions with no effects at all add nothing.
        if (potion == null || !potion.hasEffects()) return;

        List<MobEffectInstance> effects = new ArrayList<>();
        // getAllEffects covers both the base potion's effects and any custom ones.
        potion.getAllEffects().forEach(effects::add);
        float tickRate = TooltipUtil.tickRate(ctx);
        sink.add(TooltipContribution.visual(TooltipCategory.EFFECTS, 0, "potion_visual",
            new VisualComponents.PotionEffects(effects, tickRate)));
    }

    private static void appendFuel(TooltipContext ctx, List<TooltipContribution> sink) {
        if (!Config.SHOW_FUEL.get()) return;
        int burn = ctx.stack().getBurnTime(null);
        // A burn time of zero or less means the stack is not fuel.
        if (burn <= 0) return;
        sink.add(TooltipContribution.visual(TooltipCategory.FUEL, 0, "fuel_visual",
            new VisualComponents.FuelGauge(burn)));
    }

    private static void appendToolSpeed(TooltipContext ctx, List<TooltipContribution> sink) {
        if (!Config.SHOW_TOOL_SPEED.get()) return;
        Tool tool = ctx.stack().get(DataComponents.TOOL);
        if (tool == null) return;
        // Starts at the default speed; each rule can raise it with its own speed, or with the
        // default when it sets none. For example, default 1.0 with rule speeds 8.0 and unset gives
        // 8.0.
        float maximum = tool.defaultMiningSpeed();
        for (Tool.Rule rule : tool.rules()) {
            maximum = Math.max(maximum, rule.speed().orElse(tool.defaultMiningSpeed()));
        }
        // Locale.ROOT keeps a dot as the decimal separator, so the text reads "8.0x" in every
        // locale.
        sink.add(TooltipContribution.text(TooltipCategory.TOOL, 0, "tool",
            Component.literal(String.format(Locale.ROOT, "⛏ 挖掘倍率: %.1fx", maximum)).withStyle(ChatFormatting.DARK_AQUA)));
    }

    private static void appendCooldown(TooltipContext ctx, List<TooltipContribution> sink) {
        if (!Config.SHOW_COOLDOWN.get()) return;
        // Requires a player, and the cooldown is looked up per item type rather than per stack.
        if (ctx.player() != null && ctx.player().getCooldowns().isOnCooldown(ctx.stack().getItem())) {
            // A partial tick of 0 reads the cooldown as of the current tick.
            float percent = ctx.player().getCooldowns().getCooldownPercent(ctx.stack().getItem(), 0.0F);
            sink.add(TooltipContribution.visual(TooltipCategory.COOLDOWN, 0, "cooldown_gauge",
                new VisualComponents.CooldownGauge(percent)));
        }
    }

    private static void appendDecorations(TooltipContext ctx, List<TooltipContribution> sink) {
        PotDecorations pot = ctx.stack().get(DataComponents.POT_DECORATIONS);
        if (pot != null) {
            // Sherds are collected back, left, right, front, with empty sides skipped; a pot with
            // no sherds adds no grid.
            List<ItemStack> sherds = new ArrayList<>();
            pot.back().ifPresent(i -> sherds.add(new ItemStack(i)));
            pot.left().ifPresent(i -> sherds.add(new ItemStack(i)));
            pot.right().ifPresent(i -> sherds.add(new ItemStack(i)));
            pot.front().ifPresent(i -> sherds.add(new ItemStack(i)));
            if (!sherds.isEmpty()) {
                sink.add(TooltipContribution.visual(TooltipCategory.CUSTOM, 0, "pot_grid",
                    new VisualComponents.ContainerGrid(sherds)));
            }
        }

        BannerPatternLayers banner = ctx.stack().get(DataComponents.BANNER_PATTERNS);
        // Only the number of banner layers is shown, not the patterns themselves.
        if (banner != null && !banner.layers().isEmpty()) {
            sink.add(TooltipContribution.text(TooltipCategory.CUSTOM, 0, "banner_layers",
                Component.literal("🚩 旗帜图案层数: " + banner.layers().size()).withStyle(ChatFormatting.LIGHT_PURPLE)));
        }

        DyeColor baseColor = ctx.stack().get(DataComponents.BASE_COLOR);
        if (baseColor != null) {
            // Priority 1 places the base colour after the layer count within the same category.
            sink.add(TooltipContribution.text(TooltipCategory.CUSTOM, 1, "base_color",
                Component.literal("🛡 基础底色: " + baseColor.getName()).withStyle(ChatFormatting.GRAY)));
        }
    }

    private static void appendOminousBottle(TooltipContext ctx, List<TooltipContribution> sink) {
        Integer amp = ctx.stack().get(DataComponents.OMINOUS_BOTTLE_AMPLIFIER);
        // The raw amplifier value is handed to the badge as is.
        if (amp != null) {
            sink.add(TooltipContribution.visual(TooltipCategory.EFFECTS, -5, "ominous_badge",
                new VisualComponents.OminousBottleBadge(amp)));
        }
    }

    private static void appendCompost(TooltipContext ctx, List<TooltipContribution> sink) {
        if (!Config.SHOW_COMPOST.get()) return;
        // The NeoForge data map entry is preferred; the vanilla composter value is used only when
        // the item has no entry.
        var compostable = ctx.stack().getItemHolder().getData(NeoForgeDataMaps.COMPOSTABLES);
        float chance = compostable != null ? compostable.chance() : ComposterBlock.getValue(ctx.stack());
        // A chance of 0 means the item is not compostable. Otherwise it is rounded to a percent,
        // so 0.65 shows as 65%.
        if (chance > 0.0f) {
            sink.add(TooltipContribution.text(TooltipCategory.COMPOST, 0, "compost",
                Component.literal("🌱 堆肥概率: " + Math.round(chance * 100) + "%").withStyle(ChatFormatting.GREEN)));
        }
    }

    private static void appendDyeColor(TooltipContext ctx, List<TooltipContribution> sink) {
        DyedItemColor dyedColor = ctx.stack().get(DataComponents.DYED_COLOR);
        // The raw RGB value goes to a colour swatch at priority 20.
        if (dyedColor != null) {
            sink.add(TooltipContribution.visual(TooltipCategory.CUSTOM, 20, "dyed_color",
                new VisualComponents.ColorSwatch(dyedColor.rgb())));
        }
    }

    // ------------------------------------------------------------------
    // 长尾信息补充
    // ------------------------------------------------------------------

    private static void appendLodestone(TooltipContext ctx, List<TooltipContribution> sink) {
        LodestoneTracker lodestone = ctx.stack().get(DataComponents.LODESTONE_TRACKER);
        // A tracker with no target, for instance one whose lodestone is gone, adds nothing.
        if (lodestone == null || lodestone.target().isEmpty()) return;

        net.minecraft.core.GlobalPos target = lodestone.target().get();
        net.minecraft.core.BlockPos bpos = target.pos();
        // The distance stays -1 when there is no player or the player is in another dimension.
        double dist = -1.0; // 如果跨维度则不显示距离

        if (ctx.player() != null && ctx.player().level().dimension().equals(target.dimension())) {
            // Measured from the player's position to the block's integer corner coordinates, not
            // to the block centre.
            dist = Math.sqrt(ctx.player().distanceToSqr(bpos.getX(), bpos.getY(), bpos.getZ()));
        }
        sink.add(TooltipContribution.visual(TooltipCategory.CUSTOM, 0, "lodestone_tracker",
            new VisualComponents.LodestoneCard(target.dimension().location(), bpos, dist)));
    }

    private static void appendBookContent(TooltipContext ctx, List<TooltipContribution> sink) {
        WrittenBookContent written = ctx.stack().get(DataComponents.WRITTEN_BOOK_CONTENT);
        if (written != null) {
            // Only the first page is previewed, with newlines turned into spaces; "空" is shown
            // when there are no pages.
            String snippet = written.pages().isEmpty() ? "空" :
                written.pages().get(0).raw().getString().replace("\n", " ");
            sink.add(TooltipContribution.visual(TooltipCategory.CUSTOM, 0, "written_book",
                new VisualComponents.BookSummary(written.author(), written.pages().size(), snippet)));
            // A written book takes precedence, so a stack carrying both contents shows only the
            // written summary.
            return;
        }

        WritableBookContent writable = ctx.stack().get(DataComponents.WRITABLE_BOOK_CONTENT);
        if (writable != null) {
            String snippet = writable.pages().isEmpty() ? "空" :
                writable.pages().get(0).raw().replace("\n", " ");
            sink.add(TooltipContribution.visual(TooltipCategory.CUSTOM, 0, "writable_book",
                new VisualComponents.BookSummary("未签名 (草稿)", writable.pages().size(), snippet)));
        }
    }

    private static void appendInstrument(TooltipContext ctx, List<TooltipContribution> sink) {
        Holder<Instrument> inst = ctx.stack().get(DataComponents.INSTRUMENT);
        if (inst != null) {
            // Shows the instrument's registered id rather than a translated name.
            sink.add(TooltipContribution.text(TooltipCategory.CUSTOM, 0, "instrument",
                Component.literal("📯 乐器音效: " + inst.getRegisteredName()).withStyle(ChatFormatting.GOLD)));
        }
    }

    private static void appendProfile(TooltipContext ctx, List<TooltipContribution> sink) {
        ResolvableProfile profile = ctx.stack().get(DataComponents.PROFILE);
        // A profile with no name, for example one holding only an id, shows nothing.
        if (profile != null && profile.name().isPresent()) {
            sink.add(TooltipContribution.text(TooltipCategory.IDENTITY, 5, "profile_owner",
                Component.literal("👤 皮肤所有者: " + profile.name().get()).withStyle(ChatFormatting.YELLOW)));
        }
    }

    /**
     * 长尾原版属性: 音符盒发声 / 配方解锁 / 调试棒状态.
     */
    private static void appendSpecialAttributes(TooltipContext ctx, List<TooltipContribution> sink) {
        ItemStack s = ctx.stack();

        // NOTE_BLOCK_SOUND: 音符盒发声
        ResourceLocation noteSound = s.get(DataComponents.NOTE_BLOCK_SOUND);
        if (noteSound != null) {
            // The sound id is printed in full, namespace included.
            sink.add(TooltipContribution.text(TooltipCategory.CUSTOM, 12, "note_sound",
                Component.literal("🎵 音符盒发声: " + noteSound.toString()).withStyle(ChatFormatting.AQUA)));
        }

        // RECIPES: 可解锁的配方数量
        List<ResourceLocation> recipes = s.get(DataComponents.RECIPES);
        // Only the number of recipes is shown, and only when there is at least one.
        if (recipes != null && !recipes.isEmpty()) {
            sink.add(TooltipContribution.text(TooltipCategory.CUSTOM, 15, "recipes_unlock",
                Component.literal("📖 包含配方解锁: " + recipes.size() + " 个").withStyle(ChatFormatting.GREEN)));
        }

        // DEBUG_STICK_STATE: 调试棒已记录的方块状态
        DebugStickState debugStick = s.get(DataComponents.DEBUG_STICK_STATE);
        // Counts the recorded block properties; an empty state adds nothing.
        if (debugStick != null && !debugStick.properties().isEmpty()) {
            sink.add(TooltipContribution.text(TooltipCategory.DEBUG, 0, "debug_stick",
                Component.literal("🔧 调试棒已记录状态 (" + debugStick.properties().size() + " 项)")
                    .withStyle(ChatFormatting.LIGHT_PURPLE)));
        }
    }

    /**
     * 杂项 provider: {@link DataComponents#REPAIR_COST} 铁砧累加惩罚与 {@link DataComponents#LOCK} 容器锁.
     * repairCost >= 40 时标为"过于昂贵".
     */
    private static void appendMisc(TooltipContext ctx, List<TooltipContribution> sink) {
        ItemStack s = ctx.stack();

        // REPAIR_COST: 仅在 > 0 时显示
        Integer repairCost = s.get(DataComponents.REPAIR_COST);
        // An absent cost or a cost of zero shows nothing.
        if (repairCost != null && repairCost > 0) {
            // For example, a cost of 39 shows "+39 级" in gray, while 40 shows the red
            // too-expensive note instead of the unit.
            boolean tooExpensive = repairCost >= 40;
            sink.add(TooltipContribution.text(TooltipCategory.CUSTOM, 30, "repair_cost",
                Component.literal("🔨 铁砧累加惩罚: +" + repairCost + (tooExpensive ? " (过于昂贵!)" : " 级"))
                    .withStyle(tooExpensive ? ChatFormatting.RED : ChatFormatting.GRAY)));
        }

        // LOCK: 容器锁定, 显示开锁所需的物品名
        LockCode lock = s.get(DataComponents.LOCK);
        // An empty key means the container is not locked, so nothing is added.
        if (lock != null && !lock.key().isEmpty()) {
            sink.add(TooltipContribution.text(TooltipCategory.CUSTOM, 0, "lock",
                Component.literal("🔒 容器已加锁: 需要名为 \"" + lock.key() + "\" 的物品")
                    .withStyle(ChatFormatting.DARK_RED)));
        }
    }
}
