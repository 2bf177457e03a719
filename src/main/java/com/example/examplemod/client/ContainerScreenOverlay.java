/*
 * Draws small summaries over every filled, active slot of any container screen, once per frame, in
 * the foreground pass. Each stack gets one kind of summary, chosen in order: food shows hunger and
 * saturation numbers, a book with stored enchantments shows its enchantment names, and anything
 * else can get colored pips. Those pips mark loot rarity or scroll rarity in the top-left corner
 * and gem purity in the top-right. Only renderPip and getScrollRarityColor are shared helpers, and
 * no state is kept between frames.
 */
package com.example.examplemod.client;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.loot.LootRarity;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.item.Scroll;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;

// Screen overlays decorate an existing vanilla or modded container screen
// without submitting menu clicks. This draws item summaries for food,
// enchanted books, Apotheosis rarity/purity data, and scroll rarity.
@EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class ContainerScreenOverlay {

    /**
     * Depth for all overlay text and pips; renderPip draws its dark backdrop one unit lower so the
     * colored square stays in front of it.
     */
    private static final int OVERLAY_Z = 300;

    // Draws over the slots of the current container screen. Slots are only read here; this handler does not
    // call setItem(), mutate menu state, or send clicks.
    @SubscribeEvent
    public static void onRenderGuiForeground(ContainerScreenEvent.Render.Foreground event) {
        GuiGraphics guiGraphics = event.getGuiGraphics();
        AbstractContainerScreen<?> screen = event.getContainerScreen();
        Font font = Minecraft.getInstance().font;

        // Slot x and y are used directly because the foreground pose already starts at the panel's
        // top-left corner, so every slot's 16x16 icon area begins at (slot.x, slot.y).
        for (Slot slot : screen.getMenu().slots) {
            if (!slot.isActive() || !slot.hasItem()) continue;

            ItemStack stack = slot.getItem();
            int x = slot.x;
            int y = slot.y;

            // The food check comes first, so a food stack never gets enchantment text or pips,
            // even if it carries those components.
            FoodProperties foodProps = stack.get(DataComponents.FOOD);
            if (foodProps != null) {
                float scale = 0.6f;

                int nutrition = foodProps.nutrition();
                String hungerText = String.valueOf(nutrition);

                guiGraphics.pose().pushPose();
                // The 1 px inset is applied before scaling, so the 0.6 scale shrinks the text
                // toward the slot's top-left corner instead of moving its origin.
                guiGraphics.pose().translate(x + 1, y + 1, OVERLAY_Z);
                guiGraphics.pose().scale(scale, scale, 1.0f);
                guiGraphics.drawString(font, hungerText, 0, 0, 0xFFEAA154, true);
                guiGraphics.pose().popPose();

                float saturation = foodProps.saturation();
                String satText = String.format(Locale.ROOT, "%.1f", saturation);

                float satWidth = font.width(satText) * scale;
                // Right-aligns the saturation text inside the 16 px slot with a 1 px margin, for
                // example, text 10 px wide at scale 0.6 is 6 px wide, so satX = x + 16 - 6 - 1 = x
                // + 9.
                float satX = x + 16 - satWidth - 1.0f;

                guiGraphics.pose().pushPose();
                guiGraphics.pose().translate(satX, y + 1, OVERLAY_Z);
                guiGraphics.pose().scale(scale, scale, 1.0f);
                guiGraphics.drawString(font, satText, 0, 0, 0xFFE3BB22, true);
                guiGraphics.pose().popPose();

            } else {

                // Only non-food stacks reach this branch; an empty enchantment set falls through
                // to the pip checks.
                ItemEnchantments storedEnchants = stack.get(DataComponents.STORED_ENCHANTMENTS);
                if (storedEnchants != null && !storedEnchants.isEmpty()) {
                    float enchantScale = 0.6f;
                    int yOffset = 1;

                    for (Object2IntMap.Entry<Holder<Enchantment>> entry : storedEnchants.entrySet()) {
                        Holder<Enchantment> enchantHolder = entry.getKey();
                        int level = entry.getIntValue();
                        Component fullName = Enchantment.getFullname(enchantHolder, level);
                        guiGraphics.pose().pushPose();
                        guiGraphics.pose().translate(x + 1, y + yOffset, OVERLAY_Z);
                        guiGraphics.pose().scale(enchantScale, enchantScale, 1.0f);
                        guiGraphics.drawString(font, fullName, 0, 0, 0xFF55FFFF, true);
                        guiGraphics.pose().popPose();
                        yOffset += 7;
                        // yOffset goes 1, then 8 after the first line, then 15 after the second,
                        // which exceeds 11, so at most two enchantment names are drawn, at y+1 and
                        // y+8.
                        if (yOffset > 11) break;
                    }
                } else {

                    DynamicHolder<LootRarity> rarityHolder = stack.get(Apoth.Components.RARITY);
                    if (rarityHolder != null && rarityHolder.isBound()) {
                        int rarityColor = 0xFF000000 | rarityHolder.get().color().getValue();
                        // Forcing the top byte to 0xFF makes the pip opaque, since the rarity
                        // color value may have no alpha bits.
                        renderPip(guiGraphics, x + 1, y + 1, rarityColor);
                    }

                    if (stack.getItem() instanceof Scroll) {
                        Integer scrollColor = getScrollRarityColor(stack);
                        if (scrollColor != null) {
                            // Drawn at the same spot as the rarity pip and after it, so on a stack
                            // with both, the scroll color is the one left visible.
                            renderPip(guiGraphics, x + 1, y + 1, scrollColor);
                        }
                    }

                    Purity purity = stack.get(Apoth.Components.PURITY);
                    if (purity != null && purity.getColor() != null) {
                        int pipSize = 3;
                        // With a 3 px pip this lands at x+12, so it spans x+12 to x+15 and mirrors
                        // the top-left pip's 1 px margin.
                        renderPip(guiGraphics, slot.x + 16 - pipSize - 1, y + 1, 0xFF000000 | purity.getColor().getValue());
                    }
                }
            }
        }
    }

    /**
     * Returns an opaque ARGB color for a scroll, or null when none can be found, so the caller
     * then draws nothing.
     */
    private static Integer getScrollRarityColor(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            var tag = customData.getUnsafe();
            if (tag.getBoolean("is_unidentified") && tag.contains("spell_rarity")) {
                try {
                    // An unknown rarity name makes valueOf throw; the catch drops it and the
                    // spell-container check below is tried next.
                    SpellRarity rarity = SpellRarity.valueOf(tag.getString("spell_rarity").toUpperCase(Locale.ROOT));
                    Integer color = rarity.getChatFormatting().getColor();
                    // A rarity whose formatting has no color returns null right here, without
                    // trying the spell container.
                    return color != null ? (0xFF000000 | color) : null;
                } catch (Exception ignored) {
                }
            }
        }
        // Fallback: the color comes from the rarity of the spell in the container's first slot,
        // provided that slot is not SpellData.EMPTY.
        if (ISpellContainer.isSpellContainer(stack)) {
            ISpellContainer container = ISpellContainer.get(stack);
            if (container != null && !container.isEmpty()) {
                SpellData spellData = container.getSpellAtIndex(0);
                if (spellData != null && spellData != SpellData.EMPTY) {
                    Integer color = spellData.getRarity().getChatFormatting().getColor();
                    return color != null ? (0xFF000000 | color) : null;
                }
            }
        }
        return null;
    }

    private static void renderPip(GuiGraphics guiGraphics, int x, int y, int argbColor) {
        int pipSize = 3;
        // The backdrop is 1 px larger on every side (5x5 around the 3x3 pip) and filled with
        // translucent black, framing the colored square.
        guiGraphics.fill(x - 1, y - 1, x + pipSize + 1, y + pipSize + 1, OVERLAY_Z - 1, 0x60000000);
        guiGraphics.fill(x, y, x + pipSize, y + pipSize, OVERLAY_Z, argbColor);
    }
}
