// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Vector3f;

/** Keeps what was drawn: strings at their screen position (after the pose), and filled rectangles. */
public class GuiGraphics {
    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    public final List<DrawnString> strings = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();

    public record DrawnString(String text, float x, float y, float scale, int color, boolean shadow) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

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
}
