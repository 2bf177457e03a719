// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Arrays;
import java.util.Optional;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;


import org.joml.Vector3f;

/** Keeps what was drawn: strings at their screen position (after the pose), and filled rectangles. */
public class GuiGraphics {
    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    public final List<DrawnString> strings = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<DrawnItem> items = new ArrayList<>();
    public final List<ResourceLocation> sprites = new ArrayList<>();
    public final List<DrawnTooltip> tooltips = new ArrayList<>();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public record DrawnString(String text, float x, float y, float scale, int color, boolean shadow) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record DrawnItem(ItemStack stack, int x, int y) {}
    public record DrawnTooltip(List<String> lines, Optional<TooltipComponent> image, int x, int y) {}

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public PoseStack pose() { return pose; }

    public int drawString(Font font, String text, float x, float y, int color, boolean shadow) {
        Vector3f at = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        strings.add(new DrawnString(text, at.x, at.y, pose.last().pose().getScale(new Vector3f()).x, color, shadow));
        return (int) x + font.width(text) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public void fill(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    public int drawString(Font font, Component text
, int x, int y, int color, boolean shadow) { return drawString(font, text(text), x, y, color, shadow); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) { sprites.add(sprite); }

    public void blit(int x, int y, int z, int width, int height, TextureAtlasSprite sprite) { sprites.add(sprite.name()); }

    public void renderItem(ItemStack stack, int x, int y) { items.add(new DrawnItem(stack, x, y)); }

    public void renderFakeItem(ItemStack stack, int x, int y) { renderItem(stack, x, y); }

    /** The stack size in the slot's bottom-right corner, when it is not 1. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn here; Minecraft's version also draws the durability bar and the
        // cooldown overlay.
        String count = String.valueOf(stack.getCount());
        if (stack.getCount() != 1) drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFF, true);
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        tooltips.add(new DrawnTooltip(lines.stream().map(GuiGraphics::text).toList(), image, x, y));
    }

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

    /**
     * Does nothing here; Minecraft's flush ends the batch of its buffer source so pending draws
     * reach the screen.
     */
    public void flush() {}

    /**
     * No clipping happens, so every draw is kept whatever the scissor area, while Minecraft
     * discards drawing outside the area until disableScissor.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {}

    public void disableScissor() {}

    /** A component as the player reads it: translated from the language file, arguments filled in. */
    private static String text(Component c) {
        if (!(c instanceof MutableComponent m)) return c.getString();
        StringBuilder sb = new StringBuilder(m.getKey() == null ? m.getText()
                : I18n.get(m.getKey(), Arrays.stream(m.getArgs()).map(a -> a instanceof Component ac ? text(ac) : a).toArray()));
        m.getSiblings().forEach(s -> sb.append(text(s)));
        return sb.toString();
    }
    /** With a z (layer), which the plain list does not keep. */
    public void fill(int x1, int y1, int x2, int y2, int z, int color) { fill(x1, y1, x2, y2, color); }
}
