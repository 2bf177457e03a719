/*
 * Shows a rotating 3D entity in a fixed card near the bottom-left of the screen whenever an item
 * tooltip is about to render. onTooltipPre checks config and item, then updateTarget picks the
 * entity: the spawn egg's mob, a tamed wolf or horse wearing the animal armour, or one shared
 * RemotePlayer built from the local player's profile and wearing the item. onTooltipPre then lays
 * out the card, sizes the model from its bounding box, and calls renderSpinningEntity inside a
 * scissor. Entities are cached per type and dropped by clearCache on logout or when the level or
 * local player changes. An exception while choosing or drawing puts the item in CRASHED_ITEMS, so
 * it is skipped until the next clearCache.
 */
package com.example.examplemod.client.tooltip;

import com.example.examplemod.Config;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.bus.api.SubscribeEvent;

import org.joml.Quaternionf;
import org.slf4j.Logger;

/**
 * 装备/生物模型旋转预览器：在物品提示框旁边的卡片中渲染一个旋转的实体。
 */
public final class ModelStageRenderer {
    /**
     * Card layout is in GUI-scaled pixels: a 100×100 card placed 6 px from the left edge, with its
     * bottom 30 px above the screen bottom.
     */
    private static final int CARD_WIDTH    = 100;
    private static final int CARD_HEIGHT   = 100;
    private static final int GAP           = 8;
    private static final int LEFT_MARGIN   = 6;
    private static final int BOTTOM_MARGIN = 30;

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * One player is reused for every humanoid-slot item. getOrCreateDummy rebuilds it when its
     * level differs from the client level.
     */
    private static RemotePlayer dummyPlayer;
    /**
     * These hold the level and local player the caches were filled for. updateTarget compares them
     * by reference, and any change clears every cache.
     */
    private static ClientLevel activeLevel;
    private static LocalPlayer activePlayer;
    /**
     * This cache is kept apart from ENTITY_CACHE, so armour set on the preview wolf or horse never
     * shows up on a wolf or horse spawn-egg preview.
     */
    private static final Map<EntityType<?>, LivingEntity> ARMOR_ENTITY_CACHE = new ConcurrentHashMap<>();

    /**
     * Holds a copy of the last hovered stack. It is reset to EMPTY by clearCache.
     */
    private static ItemStack activeHoverStack = ItemStack.EMPTY;

    /** 我们最终决定渲染的实体 (可能是虚拟玩家、狼、马或刷怪蛋生物) */
    private static LivingEntity currentTargetEntity = null;


    /** 预览失败过的物品，不再尝试 */
    private static final Set<Item> CRASHED_ITEMS = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /** 缓存生成的虚拟实体，避免频繁 create 造成的性能损失 */
    private static final Map<EntityType<?>, LivingEntity> ENTITY_CACHE = new ConcurrentHashMap<>();

    private ModelStageRenderer() {
        // Utility class
    }

    @SubscribeEvent
    public static void onClientLogout(net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent.LoggingOut event) {
        clearCache();
    }

    /**
     * Also empties CRASHED_ITEMS, so items that failed before get another try after logout or a
     * level change. It nulls activeLevel and activePlayer, which makes updateTarget re-record
     * them.
     */
    public static void clearCache() {
        ENTITY_CACHE.clear();
        CRASHED_ITEMS.clear();
        currentTargetEntity = null;
        activeHoverStack = ItemStack.EMPTY;
        activeLevel = null;
        activePlayer = null;
        ARMOR_ENTITY_CACHE.clear();
        dummyPlayer = null;
    }

    @SubscribeEvent
    public static void onTooltipPre(net.neoforged.neoforge.client.event.RenderTooltipEvent.Pre event) {
        // Both the global switch and the model-stage switch must be on.
        if (!Config.ENABLED.get() || !Config.SHOW_MODEL_STAGE.get()) return;

        var stack = event.getItemStack();
        var mc    = Minecraft.getInstance();
        if (mc.level == null || stack.isEmpty()) return;
        if (stack.has(net.minecraft.core.component.DataComponents.HIDE_TOOLTIP)) return;
        // Items that threw once are not retried until the next clearCache.
        if (CRASHED_ITEMS.contains(stack.getItem())) return;

        // Linkage errors are caught alongside runtime exceptions. A class that cannot load while
        // the target is built then disables only this item's preview, not tooltip rendering.
        try {
            updateTarget(mc, stack);
        } catch (RuntimeException | LinkageError exception) {
            CRASHED_ITEMS.add(stack.getItem());
            currentTargetEntity = null;
            LOGGER.warn("无法创建物品模型预览: {}", stack.getItem(), exception);
            return;
        }

        // No card is drawn when no entity matched the item.
        if (currentTargetEntity == null) return;

        int screenH = mc.getWindow().getGuiScaledHeight();
        int cardX   = LEFT_MARGIN;
        // For example, a 400 px high screen gives 400 − 100 − 30 = 270. A 120 px screen gives −10,
        // which the next line raises to 6.
        int cardY   = screenH - CARD_HEIGHT - BOTTOM_MARGIN;
        cardY = Math.max(LEFT_MARGIN, cardY);
        var graphics = event.getGraphics();
        var pose     = graphics.pose();

        pose.pushPose();
        try {
            // Pushes the card forward in depth so it draws over GUI content at lower z. The
            // matching popPose runs in the outer finally, even when rendering fails.
            pose.translate(0F, 0F, 400F);
            graphics.fill(cardX, cardY, cardX + CARD_WIDTH, cardY + CARD_HEIGHT, 0x90101015);
            graphics.renderOutline(cardX, cardY, CARD_WIDTH, CARD_HEIGHT, 0x6655FFFF);

            var target = currentTargetEntity;

            // 动态坐标计算
            float h = target.getBbHeight();
            float w = target.getBbWidth();
            // Zero, tiny or non-finite bounding boxes fall back to 1 block, so the scale division
            // below stays finite.
            if (!Float.isFinite(h) || h <= 0.05F) h = 1.0F;
            if (!Float.isFinite(w) || w <= 0.05F) w = 1.0F;
            // Uses the larger of height and 1.15 × width, so wide mobs are scaled by their
            // breadth.
            float visualHeight = Math.max(h, w * 1.15F);

            float availableHeight = CARD_HEIGHT - 24;
            float fitPixels       = Math.min(availableHeight, 62);
            // fitPixels is min(76, 62) = 62. For a player (1.8 high, 0.6 wide), 62 / 1.8 ≈ 34.4
            // rounds to 34. A 0.7-high mob would give 89, which is clamped to 68. Anything taller
            // than 6.2 bottoms out at 10.
            int   entitySize      = Mth.clamp(Math.round(fitPixels / visualHeight), 10, 68);

            // Makes one full turn every 8 seconds of System.nanoTime, independent of game ticks.
            // For example, 2 s into the cycle gives 90°.
            float rotationY = (System.nanoTime() % 8_000_000_000L) / 8_000_000_000F * 360F;
            int   drawX     = cardX + (CARD_WIDTH / 2);
            // The model is drawn from its feet, so the foot point goes below the card centre by
            // 0.42 × the rendered height. For the player that is 1.8 × 34 × 0.42 ≈ 26, which puts
            // the feet 76 px below the card top.
            int   drawY     = cardY + (CARD_HEIGHT / 2) + Math.round(h * entitySize * 0.42F);

            // The 1 px inset keeps the model inside the outline.
            graphics.enableScissor(cardX + 1, cardY + 1, cardX + CARD_WIDTH - 1, cardY + CARD_HEIGHT - 1);
            try {
                renderSpinningEntity(graphics, drawX, drawY, entitySize, rotationY, 15F, target);
            } finally {
                graphics.disableScissor();
            }
        } catch (RuntimeException | LinkageError exception) {
            CRASHED_ITEMS.add(stack.getItem());
            currentTargetEntity = null;
            LOGGER.warn("无法渲染物品模型预览: {}", stack.getItem(), exception);
        } finally {
            pose.popPose();
        }
    }

    private static void updateTarget(Minecraft mc, ItemStack stack) {
        // Any change of world or local player discards cached entities that belong to the old
        // level.
        if (activeLevel != mc.level || activePlayer != mc.player) {
            clearCache();
            activeLevel = mc.level;
            activePlayer = mc.player;
        }
        activeHoverStack = stack.copy();
        // The target is cleared first, so every early return that matches nothing leaves no
        // preview.
        currentTargetEntity = null;

        // 1. 优先处理 生物刷怪蛋
        if (stack.getItem() instanceof SpawnEggItem egg) {
            // A null type falls through to the armour and humanoid checks.
            var eggType = egg.getType(stack);
            if (eggType != null) {
                currentTargetEntity = getCachedEntity(mc, eggType);
                return;
            }
        }

        // 2. 处理 动物铠甲 (狼、马)
        // 这里的逻辑覆盖了：原版狼铠甲(Wolf Armor)、原版马铠甲(Horse Armor)，以及其他附属 Mod 的狼/马装备。
        if (stack.getItem() instanceof net.minecraft.world.item.AnimalArmorItem animalArmor) {
            if (animalArmor.getBodyType() == net.minecraft.world.item.AnimalArmorItem.BodyType.CANINE) {
                // The wolf comes from the armour cache. Every slot is emptied before the body slot
                // gets a copy, so earlier armour never stays on it.
                LivingEntity wolf = getCachedEntity(mc, EntityType.WOLF, ARMOR_ENTITY_CACHE);
                if (wolf != null) {
                    // 【如果上一次显示了别的 Mod 装备，必须清空这里，否则会叠加显示多个装备】
                    for (EquipmentSlot s : EquipmentSlot.values()) {
                        wolf.setItemSlot(s, ItemStack.EMPTY);
                    }
                    wolf.setItemSlot(EquipmentSlot.BODY, stack.copy());
                    currentTargetEntity = wolf;
                }
                // Returns even when no wolf could be made, so canine armour never falls through to
                // the dummy player. The equestrian branch does the same.
                return;
            } else if (animalArmor.getBodyType() == net.minecraft.world.item.AnimalArmorItem.BodyType.EQUESTRIAN) {
                LivingEntity horse = getCachedEntity(mc, EntityType.HORSE, ARMOR_ENTITY_CACHE);
                if (horse != null) {
                    // 【同理清空马匹装备】
                    for (EquipmentSlot s : EquipmentSlot.values()) {
                        horse.setItemSlot(s, ItemStack.EMPTY);
                    }
                    horse.setItemSlot(EquipmentSlot.BODY, stack.copy());
                    currentTargetEntity = horse;
                }
                return;
            }
        }

        // 3. 处理 盔甲、头颅、饰品、盾牌 -> 使用唯一的 dummyPlayer
        if (mc.level == null || mc.player == null) return;
        // All equipment is cleared on every hover, so the previous item is never worn alongside
        // the new one.
        var dummy = getOrCreateDummy(mc);
        resetDummyEquipment(dummy);

        // Curios is tried first, and tryEquipCurio runs only when isCurio is true. A successful
        // equip shows the dummy without using a vanilla slot.
        if (com.example.examplemod.compat.CuriosCompat.isCurio(stack)
                && com.example.examplemod.compat.CuriosCompat.tryEquipCurio(dummy, stack.copy())) {
            currentTargetEntity = dummy;
            return;
        }

        var slot = computeHumanoidSlot(stack);
        if (slot != null) {
            dummy.setItemSlot(slot, stack.copy());
            currentTargetEntity = dummy;
        }
    }

    /** 获取或初始化复用的虚拟玩家，避免每次渲染都创建新实体 */
    private static RemotePlayer getOrCreateDummy(Minecraft mc) {
        // Rebuilt when the level changes, using the local player's game profile, and starts in the
        // standing pose.
        if (dummyPlayer == null || dummyPlayer.level() != mc.level) {
            dummyPlayer = new RemotePlayer(mc.level, mc.player.getGameProfile());
            dummyPlayer.setPose(Pose.STANDING); // 初始重置为正常站立
        }
        return dummyPlayer;
    }

    private static void resetDummyEquipment(RemotePlayer dummy) {
        for (EquipmentSlot s : EquipmentSlot.values()) {
            dummy.setItemSlot(s, ItemStack.EMPTY);
        }
    }

    private static LivingEntity getCachedEntity(Minecraft mc, EntityType<?> type) {
        return getCachedEntity(mc, type, ENTITY_CACHE);
    }

    /**
     * A cached entity is reused only while it belongs to the current level; otherwise a new one
     * replaces it. Types that do not create a LivingEntity return null and are not cached, so
     * creation is attempted again on each hover. Horses and wolves are tamed before caching.
     */
    private static LivingEntity getCachedEntity(Minecraft mc, EntityType<?> type, Map<EntityType<?>, LivingEntity> cache) {
        if (mc.level == null) return null;

        LivingEntity existing = cache.get(type);
        if (existing != null && existing.level() == mc.level) return existing;

        var created = type.create(mc.level);
        if (created instanceof LivingEntity living) {
            if (living instanceof net.minecraft.world.entity.animal.horse.Horse horse) {
                horse.setTamed(true);
            } else if (living instanceof net.minecraft.world.entity.animal.Wolf wolf) {
                wolf.setTame(true, false);
            }
            cache.put(type, living);
            return living;
        }
        return null;
    }

    /**
     * Checks run in this order: the stack's own slot, the armour type, shield to offhand, elytra
     * to chest, profile heads and carved pumpkins to head, then attribute-modifier slots, then
     * tool-like items to main hand. Anything else returns null.
     */
    private static EquipmentSlot computeHumanoidSlot(ItemStack stack) {
        EquipmentSlot directSlot = stack.getEquipmentSlot();
        if (directSlot != null && isHumanoidSlot(directSlot)) {
            return directSlot;
        }
        if (stack.getItem() instanceof ArmorItem armor && isHumanoidSlot(armor.getType().getSlot())) {
            return armor.getType().getSlot();
        }
        if (stack.getItem() instanceof net.minecraft.world.item.ShieldItem) {
            return EquipmentSlot.OFFHAND;
        }
        if (stack.is(net.minecraft.world.item.Items.ELYTRA)) {
            return EquipmentSlot.CHEST;
        }
        // 特殊头戴物处理：玩家头颅、南瓜头默认头戴渲染
        if (stack.has(net.minecraft.core.component.DataComponents.PROFILE)
                || stack.is(net.minecraft.world.item.Items.PLAYER_HEAD)
                || stack.is(net.minecraft.world.item.Items.CARVED_PUMPKIN)) {
            return EquipmentSlot.HEAD;
        }
        var mods = stack.getAttributeModifiers();
        if (!mods.modifiers().isEmpty()) {
            // Armour slots are checked head to feet, so a modifier group covering several of them
            // resolves to HEAD.
            for (var slotToCheck : new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
                for (var entry : mods.modifiers()) {
                    // Modifiers whose group also covers the main hand are skipped here, so groups
                    // spanning hands and armour do not pick a worn slot.
                    if (entry.slot().test(slotToCheck) && !entry.slot().test(EquipmentSlot.MAINHAND)) return slotToCheck;
                }
            }
            for (var entry : mods.modifiers()) {
                if (entry.slot().test(EquipmentSlot.OFFHAND) && !entry.slot().test(EquipmentSlot.MAINHAND))
                    return EquipmentSlot.OFFHAND;
            }
        }
        if (stack.has(net.minecraft.core.component.DataComponents.TOOL)
                || stack.getItem() instanceof net.minecraft.world.item.ProjectileWeaponItem
                || stack.getItem() instanceof net.minecraft.world.item.TridentItem
                || stack.getItem() instanceof net.minecraft.world.item.MaceItem
                || stack.getItem() instanceof net.minecraft.world.item.FishingRodItem
                || stack.getItem() instanceof net.minecraft.world.item.ShearsItem
                || stack.getItem() instanceof net.minecraft.world.item.BrushItem
                || stack.getItem() instanceof net.minecraft.world.item.SpyglassItem) {
            return EquipmentSlot.MAINHAND;
        }
        return null;
    }

    /**
     * Excludes BODY and any other slot not listed here, so items reporting those slots fall
     * through to the later checks.
     */
    private static boolean isHumanoidSlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.HEAD
                || slot == EquipmentSlot.CHEST
                || slot == EquipmentSlot.LEGS
                || slot == EquipmentSlot.FEET
                || slot == EquipmentSlot.MAINHAND
                || slot == EquipmentSlot.OFFHAND;
    }

    private static void renderSpinningEntity(
            GuiGraphics graphics, int posX, int posY, int scale, float yaw, float pitch, LivingEntity entity) {
        var pose = graphics.pose();
        var dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        var buffers = graphics.bufferSource();
        // Flushes pending GUI draws before the entity is rendered into the same buffer source, so
        // earlier quads are drawn first.
        graphics.flush();
        pose.pushPose();
        try {
            pose.translate(posX, posY, 100.0D);
            // The negative z scale and the rotation by π about Z turn the model upright and toward
            // the viewer in Y-down GUI space. Pitch and yaw are then applied in degrees converted
            // to radians.
            pose.scale(scale, scale, -scale);
            pose.mulPose(new Quaternionf().rotateZ((float) Math.PI)
                    .rotateX(pitch * ((float) Math.PI / 180F))
                    .rotateY(yaw * ((float) Math.PI / 180F)));

            // 核心锁定：清理并钉死所有动画和渲染偏向
            entity.walkAnimation.setSpeed(0F);
            // Walk speed and position are zeroed, so the limbs do not swing.
            entity.walkAnimation.position(0F);

            // Current and previous-tick rotations are zeroed together, so interpolation adds no
            // turn. The spin comes only from the pose quaternion.
            entity.yBodyRotO = 0F;
            entity.yBodyRot = 0F;
            entity.yHeadRotO = 0F;
            entity.yHeadRot = 0F;
            entity.xRotO = 0F;
            entity.yRotO = 0F;
            entity.setYRot(0F);
            entity.setXRot(0F);

            // Shadows are off for the preview and restored in the inner finally, even if rendering
            // throws.
            dispatcher.setRenderShadow(false);
            try {
                // Rendered at the origin of the transformed pose with partial tick 1 and
                // full-bright light, so world lighting does not darken the card. runAsFancy
                // applies fancy graphics for this call only.
                RenderSystem.runAsFancy(() -> dispatcher.render(
                        entity, 0, 0, 0, 0F, 1.0F, pose, buffers, LightTexture.FULL_BRIGHT));
            } finally {
                try {
                    // Flushes the entity's geometry now, while the caller's scissor and this pose
                    // are still active.
                    buffers.endBatch();
                } finally {
                    dispatcher.setRenderShadow(true);
                }
            }
        } finally {
            pose.popPose();
        }
    }
}
