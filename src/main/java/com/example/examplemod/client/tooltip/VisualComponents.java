/*
 * Defines pairs of custom tooltip parts. Each record implementing TooltipComponent carries the
 * data, and a matching ClientTooltipComponent draws it. registerFactories binds each record class
 * to its renderer's constructor. When such a record reaches a tooltip, the game builds the
 * renderer, reserves space from getWidth and getHeight, then calls renderImage at the top-left
 * corner of that space. Several records copy incoming lists or stacks in compact constructors, so
 * the renderers draw a snapshot that the caller cannot later change. Renderers keep no mutable
 * shared state; a few hold constant icon stacks, and the book renderer shares the ellipsize
 * helper.
 */
package com.example.examplemod.client.tooltip;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffectUtil;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;

public final class VisualComponents {
    private VisualComponents() {
    }

    /**
     * Must run from the client tooltip factory registration event; it maps each of the fourteen
     * record types to the constructor of its renderer. A record type left out here has no client
     * factory, so it would have no renderer.
     */
    public static void registerFactories(RegisterClientTooltipComponentFactoriesEvent event) {
        event.register(MapPreview.class, ClientMapPreview::new);
        event.register(DynamicEntityPreview.class, ClientDynamicEntityPreview::new);
        event.register(BlockGridPreview.class, ClientBlockGridPreview::new);
        event.register(FoodComponent.class, ClientFoodComponent::new);
        event.register(DurabilityBar.class, ClientDurabilityBar::new);
        event.register(PotionEffects.class, ClientPotionEffects::new);
        event.register(FuelGauge.class, ClientFuelGauge::new);
        event.register(ContainerGrid.class, ClientContainerGrid::new);
        event.register(OminousBottleBadge.class, ClientOminousBottleBadge::new);
        event.register(CooldownGauge.class, ClientCooldownGauge::new);
        event.register(JukeboxCard.class, ClientJukeboxCard::new);
        event.register(ColorSwatch.class, ClientColorSwatch::new);
        event.register(LodestoneCard.class, ClientLodestoneCard::new);
        event.register(BookSummary.class, ClientBookSummary::new);
    }
    /* •••••••••••••••••••••••••••••• Map Preview •••••••••••••••••••••••••••••• */
    public record MapPreview(MapId mapId) implements TooltipComponent {}

    public static class ClientMapPreview implements ClientTooltipComponent {
        /**
         * Side length of the square frame. At half scale, the map renderer's 128-unit square
         * becomes 64 pixels, and with the 2-pixel inset on each side it fills this 68-pixel box.
         */
        private static final int PREVIEW_SIZE = 68;
        private final MapPreview data;

        public ClientMapPreview(MapPreview data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            return PREVIEW_SIZE;
        }

        @Override
        public int getHeight() {
            return PREVIEW_SIZE;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            Minecraft mc = Minecraft.getInstance();
            // Without a loaded level there is no map storage to query, so nothing is drawn,
            // although the 68x68 space stays reserved.
            if (mc.level == null) return;

            // Can be null when the client has not received data for this map id; the else branch
            // then shows placeholder text instead of the map.
            MapItemSavedData mapData = mc.level.getMapData(data.mapId());

            // 绘制地图背景边框
            graphics.fill(x, y, x + PREVIEW_SIZE, y + PREVIEW_SIZE, 0xFF2A2A2A);
            graphics.renderOutline(x, y, PREVIEW_SIZE, PREVIEW_SIZE, 0xFF8A6A42);

            if (mapData != null) {
                PoseStack pose = graphics.pose();
                // Pushing the pose and popping it in the finally block keeps the translate and
                // scale from leaking into later tooltip parts, even if map rendering throws.
                pose.pushPose();
                try {
                    pose.translate(x + 2, y + 2, 0);
                    pose.scale(0.5f, 0.5f, 1); // 缩放地图到一半大小

                    MultiBufferSource.BufferSource buffer = graphics.bufferSource();
                    try {
                        mc.gameRenderer.getMapRenderer().render(
                                pose,
                                buffer,
                                data.mapId(),
                                mapData,
                                false,
                                LightTexture.FULL_BRIGHT
                        );
                    } finally {
                        // Flushes the batched map geometry while the scaled pose is still active;
                        // because this sits in a finally block, buffered vertices are also flushed
                        // if render throws.
                        buffer.endBatch();
                    }
                } finally {
                    pose.popPose();
                }
            } else {
                // 显示未探索提示
                graphics.drawCenteredString(font, "未探索地图", x + PREVIEW_SIZE / 2, y + PREVIEW_SIZE / 2 - 4, 0xFFAAAAAA);
            }
        }
    }

    /* •••••••••••••••••••••••••••••• Dynamic Entity Preview •••••••••••••••••••••••••••••• */
    public record EntityEntry(String entityId, int timeInHive, int minTime) {}
    /**
     * An empty fallbackIcon means "no fallback", so renderImage then moves on to the final default
     * icon.
     */
    public record DynamicEntityPreview(List<EntityEntry> entities, String title, ItemStack fallbackIcon) implements TooltipComponent {
        public DynamicEntityPreview {
            // List.copyOf snapshots the caller's list into an unmodifiable one, so later edits to
            // the source list do not change the tooltip.
            entities = List.copyOf(entities);
            // A null icon becomes ItemStack.EMPTY, and any other icon is copied, so the stored
            // stack is never shared with the caller.
            fallbackIcon = fallbackIcon == null ? ItemStack.EMPTY : fallbackIcon.copy();
        }

        /**
         * Convenience form for previews with no fallback icon.
         */
        public DynamicEntityPreview(List<EntityEntry> entities, String title) {
            this(entities, title, ItemStack.EMPTY);
        }
    }


    public static class ClientDynamicEntityPreview implements ClientTooltipComponent {
        private final DynamicEntityPreview data;

        public ClientDynamicEntityPreview(DynamicEntityPreview data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            return 140;
        }

        /**
         * Height reserves 14 pixels for the title plus 18 per row, matching the 18-pixel step in
         * renderImage. For example, 3 entities give 14 + 54 = 68.
         */
        @Override
        public int getHeight() {
            // 标题 + (18px * 实体数量)
            return 14 + (data.entities().size() * 18);
        }

        /**
         * The title shows the entry count in parentheses; the rows then start 12 pixels lower,
         * each 18 pixels tall.
         */
        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            // 显示标题
            graphics.drawString(font, data.title() + " (" + data.entities().size() + ")", x, y + 2, 0xFFFFCC00, true);

            int currentY = y + 12;
            for (EntityEntry entry : data.entities()) {
                ItemStack icon = ItemStack.EMPTY;
                EntityType<?> type = null;

                // tryParse yields null for a malformed id. In that case, and for ids absent from
                // the registry, type stays null and the row falls back to the raw id text.
                ResourceLocation id = ResourceLocation.tryParse(entry.entityId());
                if (id != null && BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
                    type = BuiltInRegistries.ENTITY_TYPE.get(id);
                    SpawnEggItem egg = SpawnEggItem.byId(type);

                    // Icon lookup order: the spawn egg registered for the type, then an item named
                    // after the entity path plus the suffix _spawn_egg in the same namespace (for
                    // example, mymod:foo tries mymod:foo_spawn_egg).
                    if (egg != null) {
                        icon = new ItemStack(egg);
                    } else {
                        ResourceLocation eggId = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath() + "_spawn_egg");
                        if (BuiltInRegistries.ITEM.containsKey(eggId)) {
                            icon = new ItemStack(BuiltInRegistries.ITEM.get(eggId));
                        }
                    }
                }

                // Used only when no egg was found, and only if the record carries a non-empty
                // fallback.
                if (icon.isEmpty() && data.fallbackIcon() != null && !data.fallbackIcon().isEmpty()) {
                    icon = data.fallbackIcon();
                }
                // Last resort, so every row always draws some icon.
                if (icon.isEmpty()) {
                    icon = new ItemStack(Items.LEAD);
                }

                graphics.renderFakeItem(icon, x, currentY);

                // A resolved type shows its translated description; otherwise the unparsed id
                // string is printed as-is.
                String name = type != null ? type.getDescription().getString() : entry.entityId();
                graphics.drawString(font, name, x + 20, currentY + 1, -1, false);

                // Skipped when minTime is zero or negative, so no percentage is computed from a
                // non-positive divisor.
                if (entry.minTime() > 0) {
                    // Example: timeInHive 300 and minTime 400 give 0.75 * 100 = 75%. Values past
                    // minTime are capped at 100.
                    int pct = Math.min(100, Math.round((float) entry.timeInHive() / entry.minTime() * 100));
                    graphics.drawString(font, "进度: " + pct + "%", x + 20, currentY + 9, 0xFF88FF88, false);
                }

                currentY += 18; // 移动到下一行
            }
        }
    }

    /* •••••••••••••••••••••••••••••• Block Grid Preview •••••••••••••••••••••••••••••• */
    public record BlockGridPreview(List<ItemStack> blocks, String label, int color) implements TooltipComponent {
        public BlockGridPreview {
            // Copies the block stacks so that the grid draws a snapshot, not the caller's live
            // stacks.
            blocks = TooltipUtil.copyStacks(blocks);
        }
    }

    public static class ClientBlockGridPreview implements ClientTooltipComponent {
        private static final int MAX_COLS = 8;
        private final BlockGridPreview data;

        public ClientBlockGridPreview(BlockGridPreview data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            // Width is the larger of the label width and the first row of cells, with at most 8
            // cells of 18 pixels. For example, 10 blocks give min(8, 10) * 18 = 144.
            return Math.max(font.width(data.label()), Math.min(MAX_COLS, data.blocks().size()) * 18);
        }

        @Override
        public int getHeight() {
            // Adds 12 pixels for the label to 18 pixels per row. For example, 10 blocks need
            // ceil(10 / 8) = 2 rows, so 12 + 36 = 48; an empty list gives just 12.
            return 12 + (int) Math.ceil(data.blocks().size() / (double) MAX_COLS) * 18;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            graphics.drawString(font, data.label(), x, y + 1, data.color(), true);
            int startY = y + 11;
            // Cells fill left to right and wrap every 8. Each gets a 16x16 backdrop inside its
            // 18-pixel pitch, so a 2-pixel gap separates neighbours.
            for (int i = 0; i < data.blocks().size(); i++) {
                int col = i % MAX_COLS;
                int row = i / MAX_COLS;
                int bx = x + col * 18;
                int by = startY + row * 18;
                graphics.fill(bx, by, bx + 16, by + 16, 0x33FFFFFF);
                graphics.renderFakeItem(data.blocks().get(i), bx, by);
            }
        }
    }

    /* •••••••••••••••••••••••••••••• Food Component •••••••••••••••••••••••••••••• */
    public record FoodComponent(FoodProperties food) implements TooltipComponent {}

    public static class ClientFoodComponent implements ClientTooltipComponent {
        private static final ResourceLocation FOOD_FULL = ResourceLocation.withDefaultNamespace("hud/food_full");
        private static final ResourceLocation FOOD_HALF = ResourceLocation.withDefaultNamespace("hud/food_half");
        private final FoodComponent data;

        public ClientFoodComponent(FoodComponent data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            int hunger = data.food().nutrition();
            // One icon stands for two hunger points, rounded up, so 5 nutrition means 3 icons,
            // capped at 10. This must match the icons drawn in renderImage, or the text would
            // overflow the reserved width.
            int drumsticks = (int) Math.ceil(hunger / 2.0);
            return Math.min(drumsticks, 10) * 9 + font.width("+" + hunger + " (+" + String.format("%.1f", data.food().saturation()) + ")") + 10;
        }

        @Override
        public int getHeight() {
            return 11;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            int hunger = data.food().nutrition();
            int curX = x;
            // An odd nutrition value adds a half icon. For example, 5 gives 2 full icons and 1
            // half icon.
            int fullDrums = hunger / 2;
            boolean half = hunger % 2 != 0;

            int drawn = 0;
            // drawn caps all icons at 10 in total. At 20 nutrition or more, the full icons use
            // every slot, and no half icon is drawn.
            for (int i = 0; i < fullDrums && drawn < 10; i++, drawn++) {
                graphics.blitSprite(FOOD_FULL, curX, y + 1, 9, 9);
                curX += 9;
            }

            if (half && drawn < 10) {
                graphics.blitSprite(FOOD_HALF, curX, y + 1, 9, 9);
                curX += 9;
            }

            // A 4-pixel gap separates the icons from the nutrition text. The saturation text then
            // follows 3 pixels after the nutrition value.
            curX += 4;
            String text = "+" + hunger;
            graphics.drawString(font, text, curX, y + 2, 0xFFE67E22, true);
            curX += font.width(text) + 3;
            graphics.drawString(font, "(+" + String.format("%.1f", data.food().saturation()) + ")", curX, y + 2, 0xFFFFCC00, true);
        }
    }

    /* •••••••••••••••••••••••••••••• Durability Bar •••••••••••••••••••••••••••••• */
    public record DurabilityBar(int current, int max) implements TooltipComponent {}

    public static class ClientDurabilityBar implements ClientTooltipComponent {
        private final DurabilityBar data;

        public ClientDurabilityBar(DurabilityBar data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            return 110;
        }

        @Override
        public int getHeight() {
            return 13;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            float ratio = TooltipUtil.ratio(data.current(), data.max());
            // The bar interior is 108 pixels, the 110-pixel frame less a 1-pixel outline on each
            // side. For example, a ratio of 0.75 gives round(81.0) = 81 pixels.
            int barWidth = Math.round(108 * ratio);
            int color;

            // Two gradient halves: above 0.5, (ratio - 0.5) * 2 maps 0.5 to 1 onto a blend factor
            // from 0 to 1 between the middle and top colours. Otherwise ratio * 2 does the same
            // between the bottom and middle colours. For example, 0.75 gives a factor of 0.5.
            if (ratio > 0.5f) {
                color = TooltipUtil.lerpColor(0xFFFFB800, 0xFF34C759, (ratio - 0.5f) * 2);
            } else {
                color = TooltipUtil.lerpColor(0xFFFF3B30, 0xFFFFB800, ratio * 2);
            }

            graphics.fill(x, y, x + 110, y + 11, 0xAA111111);
            graphics.renderOutline(x, y, 110, 11, 0xFF3A3A3C);

            if (barWidth > 0) {
                // OR-ing in 0xFF000000 forces the top byte to full alpha, whatever alpha the
                // blended colour carries.
                graphics.fill(x + 1, y + 1, x + 1 + barWidth, y + 10, color | 0xFF000000);
            }

            // The label is centred by halving the space left after the text width; the percentage
            // is rounded from the same ratio that sets the bar.
            String text = data.current() + " / " + data.max() + " (" + Math.round(ratio * 100) + "%)";
            graphics.drawString(font, text, x + (110 - font.width(text)) / 2, y + 2, -1, true);
        }

        private static int lerpColor(int from, int to, float factor) {
            int r = (int) Mth.lerp(factor, (from >> 16) & 0xFF, (to >> 16) & 0xFF);
            int g = (int) Mth.lerp(factor, (from >> 8) & 0xFF, (to >> 8) & 0xFF);
            int b = (int) Mth.lerp(factor, from & 0xFF, to & 0xFF);
            return (r << 16) | (g << 8) | b;
        }
    }

    /* •••••••••••••••••••••••••••••• Potion Effects •••••••••••••••••••••••••••••• */
    public record PotionEffects(List<MobEffectInstance> effects, float tickRate) implements TooltipComponent {
        public PotionEffects {
            // Each effect is copied through the MobEffectInstance copy constructor, and toList
            // returns an unmodifiable list, so caller changes to the effects do not reach the
            // tooltip.
            effects = effects.stream()
                .map(MobEffectInstance::new)
                .toList();
            // NaN, infinite, zero or negative tick rates become 20, the standard ticks per second,
            // so the duration formatting never receives an unusable rate.
            tickRate = Float.isFinite(tickRate) && tickRate > 0f ? tickRate : 20f;
        }
    }

    public static class ClientPotionEffects implements ClientTooltipComponent {
        private final PotionEffects data;

        public ClientPotionEffects(PotionEffects data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            return 140;
        }

        @Override
        public int getHeight() {
            // Each effect takes a 19-pixel row: an icon and name line, then a duration line.
            return data.effects().isEmpty() ? 0 : data.effects().size() * 19;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            MobEffectTextureManager tm = Minecraft.getInstance().getMobEffectTextures();
            int curY = y;

            for (MobEffectInstance effect : data.effects()) {
                TextureAtlasSprite sprite = tm.get(effect.getEffect());
                // Blending is enabled before each icon blit, so transparent pixels in the effect
                // sprite blend with the tooltip background.
                RenderSystem.enableBlend();
                graphics.blit(x, curY + 1, 0, 16, 16, sprite);

                // Amplifiers are zero-based, so amplifier 0 shows no level and amplifier 1 shows "
                // 2".
                String level = effect.getAmplifier() > 0 ? " " + (effect.getAmplifier() + 1) : "";
                graphics.drawString(font, effect.getEffect().value().getDisplayName().getString() + level, x + 20, curY + 1, -1, true);
                // The duration text comes from the effect's remaining ticks, converted at the
                // record's tick rate.
                graphics.drawString(font, MobEffectUtil.formatDuration(effect, 1.0f, data.tickRate()).getString(), x + 20, curY + 9, 0xFFAAAAAA, true);

                curY += 19;
            }
        }
    }

    /* •••••••••••••••••••••••••••••• Fuel Gauge •••••••••••••••••••••••••••••• */
    public record FuelGauge(int burnTicks) implements TooltipComponent {}

    public static class ClientFuelGauge implements ClientTooltipComponent {
        /**
         * Shared constant icon; drawing it does not modify the stack.
         */
        private static final ItemStack COAL_ICON = new ItemStack(Items.COAL);
        private final FuelGauge data;

        public ClientFuelGauge(FuelGauge data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            return 120;
        }

        @Override
        public int getHeight() {
            return 18;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            graphics.renderFakeItem(COAL_ICON, x, y);
            graphics.drawString(font, "可烧炼:", x + 18, y + 1, 0xFFAAAAAA, false);
            // Burn time is shown two ways: in items smelted at 200 ticks each, and in seconds at
            // 20 ticks each. For example, 1600 ticks give "8.0" items and "80.0s".
            graphics.drawString(font, String.format("%.1f 份 (%.1fs)", data.burnTicks() / 200f, data.burnTicks() / 20f), x + 18, y + 9, 0xFFFF793F, true);
        }
    }

    /* •••••••••••••••••••••••••••••• Container Grid •••••••••••••••••••••••••••••• */
    public record ContainerGrid(List<ItemStack> items) implements TooltipComponent {
        public ContainerGrid {
            items = TooltipUtil.copyStacks(items);
        }
    }

    public static class ClientContainerGrid implements ClientTooltipComponent {
        private static final int SLOT_SIZE = 18;
        private static final int COLS = 9;
        private final ContainerGrid data;

        public ClientContainerGrid(ContainerGrid data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            // Width covers up to 9 slots of 18 pixels plus 2 pixels of border. An empty list still
            // reserves one slot, for 20 pixels; 12 items give 9 * 18 + 2 = 164.
            return Math.min(COLS, Math.max(data.items().size(), 1)) * SLOT_SIZE + 2;
        }

        @Override
        public int getHeight() {
            // Rows are the item count divided by 9 and rounded up, with at least 1. For example,
            // 12 items give 2 rows, so 2 * 18 + 2 = 38.
            return (int) Math.ceil(Math.max(1, data.items().size()) / (double) COLS) * SLOT_SIZE + 2;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            for (int i = 0; i < data.items().size(); i++) {
                int col = i % COLS;
                int row = i / COLS;
                int sx = x + col * SLOT_SIZE;
                int sy = y + row * SLOT_SIZE;

                // Every slot gets its backdrop and outline, including empty stacks, so the grid
                // keeps its shape.
                graphics.fill(sx, sy, sx + SLOT_SIZE, sy + SLOT_SIZE, 0x44000000);
                graphics.renderOutline(sx, sy, SLOT_SIZE, SLOT_SIZE, 0x66FFFFFF);

                ItemStack st = data.items().get(i);
                // Only non-empty stacks are drawn. They are inset by 1 pixel so the 16-pixel item
                // sits inside the 18-pixel slot, with decorations such as the count drawn on top.
                if (!st.isEmpty()) {
                    graphics.renderItem(st, sx + 1, sy + 1);
                    graphics.renderItemDecorations(font, st, sx + 1, sy + 1);
                }
            }
        }
    }

    /* •••••••••••••••••••••••••••••• Ominous Bottle Badge •••••••••••••••••••••••••••••• */
    public record OminousBottleBadge(int amplifier) implements TooltipComponent {}

    public static class ClientOminousBottleBadge implements ClientTooltipComponent {
        /**
         * Indexes 0 to 4 map to the numerals for levels one through five.
         */
        private static final String[] ROMAN = {"I", "II", "III", "IV", "V"};
        private final OminousBottleBadge data;

        public ClientOminousBottleBadge(OminousBottleBadge data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            return 80;
        }

        @Override
        public int getHeight() {
            return 14;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            graphics.fill(x, y, x + 75, y + 12, 0x882B003B);
            graphics.renderOutline(x, y, 75, 12, 0xFFAA00AA);
            // Clamping keeps the index inside the 5-element array. For example, amplifier 7 shows
            // "V" and a negative amplifier shows "I".
            String label = "☠ 灾厄等级 " + ROMAN[Mth.clamp(data.amplifier(), 0, 4)];
            graphics.drawString(font, label, x + 4, y + 2, 0xFFFF55FF, true);
        }
    }

    /* •••••••••••••••••••••••••••••• Cooldown Gauge •••••••••••••••••••••••••••••• */
    public record CooldownGauge(float percent) implements TooltipComponent {}

    public static class ClientCooldownGauge implements ClientTooltipComponent {
        private final CooldownGauge data;

        public ClientCooldownGauge(CooldownGauge data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            return 110;
        }

        @Override
        public int getHeight() {
            return 12;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            graphics.fill(x, y, x + 110, y + 10, 0x88220000);
            graphics.renderOutline(x, y, 110, 10, 0xFFFF5555);
            float percent = TooltipUtil.unit(data.percent());
            // The filled part shrinks as percent grows, covering the remaining share of the
            // 108-pixel interior. For example, 0.25 gives round(108 * 0.75) = 81 pixels.
            int fillW = Math.round(108 * (1 - percent));
            if (fillW > 0) {
                graphics.fill(x + 1, y + 1, x + 1 + fillW, y + 9, 0xFFE74C3C);
            }
            // The text shows percent itself, not the filled share, rounded to a whole number.
            String cd = "冷却中: " + Math.round(percent * 100) + "%";
            graphics.drawString(font, cd, x + (110 - font.width(cd)) / 2, y + 1, -1, true);
        }
    }

    /* •••••••••••••••••••••••••••••• Jukebox Card •••••••••••••••••••••••••••••• */
    public record JukeboxCard(Component title, int lengthSeconds, int comparatorOutput) implements TooltipComponent {}

    public static class ClientJukeboxCard implements ClientTooltipComponent {
        private static final ItemStack RECORD_ICON = new ItemStack(Items.MUSIC_DISC_CAT);
        private final JukeboxCard data;

        public ClientJukeboxCard(JukeboxCard data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            // At least 140 pixels wide, widened so that the title fits after its 24-pixel indent
            // plus a small right margin.
            return Math.max(140, font.width(data.title()) + 28);
        }

        @Override
        public int getHeight() {
            return 28;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            // Reusing getWidth keeps the background box the same width as the space the tooltip
            // reserved.
            int w = getWidth(font);
            graphics.fill(x, y, x + w, y + 26, 0x55000000);
            graphics.renderOutline(x, y, w, 26, 0x4455FFFF);
            graphics.renderFakeItem(RECORD_ICON, x + 3, y + 5);
            graphics.drawString(font, data.title(), x + 24, y + 4, 0xFF55FFFF, true);

            // Splits the length into minutes and seconds with zero padding. For example, 185
            // seconds gives "03:05".
            String timeStr = String.format("⏱ %02d:%02d", data.lengthSeconds() / 60, data.lengthSeconds() % 60);
            graphics.drawString(font, timeStr, x + 24, y + 14, 0xFFAAAAAA, false);

            // The signal label is shown only for a positive comparator output, placed right after
            // the time text.
            if (data.comparatorOutput() > 0) {
                graphics.drawString(font, "⚡ 信号 " + data.comparatorOutput(), x + 32 + font.width(timeStr), y + 14, 0xFFFF5555, false);
            }
        }
    }

    /* •••••••••••••••••••••••••••••• Color Swatch •••••••••••••••••••••••••••••• */
    public record ColorSwatch(int rgb) implements TooltipComponent {}

    public static class ClientColorSwatch implements ClientTooltipComponent {
        private final ColorSwatch data;

        public ClientColorSwatch(ColorSwatch data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            return 85;
        }

        @Override
        public int getHeight() {
            return 12;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            // OR-ing in full alpha makes the swatch opaque, even when rgb carries no alpha byte.
            graphics.fill(x, y + 1, x + 10, y + 11, 0xFF000000 | data.rgb());
            graphics.renderOutline(x, y + 1, 10, 10, 0xFFFFFFFF);
            // Masking to the low 24 bits drops any alpha, and %06X pads to six hex digits. For
            // example, rgb 0xFF00 prints as "#00FF00".
            graphics.drawString(font, String.format("染色: #%06X", data.rgb() & 0xFFFFFF), x + 14, y + 2, 0xFFDDDDDD, true);
        }
    }

    /* •••••••••••••••••••••••••••••• Lodestone Card •••••••••••••••••••••••••••••• */
    public record LodestoneCard(ResourceLocation dim, BlockPos pos, double distance) implements TooltipComponent {}

    public static class ClientLodestoneCard implements ClientTooltipComponent {
        private static final ItemStack COMPASS = new ItemStack(Items.COMPASS);
        private final LodestoneCard data;

        public ClientLodestoneCard(LodestoneCard data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            return 150;
        }

        @Override
        public int getHeight() {
            return 22;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            graphics.renderFakeItem(COMPASS, x, y + 3);
            graphics.drawString(font, String.format("X:%d Y:%d Z:%d", data.pos().getX(), data.pos().getY(), data.pos().getZ()), x + 18, y + 2, 0xFF55FFFF, false);

            // A negative distance means no distance is shown, only the dimension path. Otherwise
            // %.0f rounds it, so 12.6 prints as 13m.
            String dist = data.distance() >= 0 ? String.format("距离: %.0fm (%s)", data.distance(), data.dim().getPath()) : data.dim().getPath();
            graphics.drawString(font, dist, x + 18, y + 11, 0xFFAAAAAA, false);
        }
    }

    /* •••••••••••••••••••••••••••••• Book Summary •••••••••••••••••••••••••••••• */
    public record BookSummary(String author, int pages, String snippet) implements TooltipComponent {}

    public static class ClientBookSummary implements ClientTooltipComponent {
        private static final ItemStack BOOK = new ItemStack(Items.WRITTEN_BOOK);
        private final BookSummary data;

        public ClientBookSummary(BookSummary data) {
            this.data = data;
        }

        @Override
        public int getWidth(Font font) {
            return 145;
        }

        @Override
        public int getHeight() {
            return 28;
        }

        @Override
        public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
            graphics.renderFakeItem(BOOK, x, y + 5);
            // The 18-pixel indent matches the text x offset, so both lines are clipped to the
            // space right of the book icon.
            int available = getWidth(font) - 18;

            String heading = "页数: " + data.pages() + (data.author().isEmpty() ? "" : " | " + data.author());
            // Line breaks are flattened to spaces so the snippet stays on its single 11-pixel
            // line.
            String snippet = data.snippet().replace('\n', ' ').replace('\r', ' ');
            graphics.drawString(font, ellipsize(font, heading, available), x + 18, y + 3, 0xFFFFAA00, false);
            graphics.drawString(font, ellipsize(font, "“" + snippet + "”", available), x + 18, y + 14, 0xFFAAAAAA, false);
        }
    }

    /* •••••••••••••••••••••••••••••• Helper Methods •••••••••••••••••••••••••••••• */
    private static String ellipsize(Font font, String text, int width) {
        // Text that already fits is returned unchanged. Otherwise, room for the "..." suffix is
        // reserved, and the text is cut to whatever width is left.
        if (font.width(text) <= width) return text;
        String suffix = "...";
        int remaining = width - font.width(suffix);
        // If the width cannot even hold the suffix, the suffix itself is clipped to the width.
        // Math.max stops a negative width from reaching plainSubstrByWidth.
        return remaining <= 0 ? font.plainSubstrByWidth(suffix, Math.max(0, width)) :
               font.plainSubstrByWidth(text, remaining) + suffix;
    }
}
