// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.mc;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Rounded shapes drawn onto a GuiGraphics: a filled round rect is kept as a fill of its bounds in the current
 * colour (a gradient's start colour), a stroked one as the outline of its bounds.
 */
public class ExtendedGuiGraphics {
    private final GuiGraphics graphics;
    private int color;
    private float strokeWidth = 1.0F;

    public ExtendedGuiGraphics(GuiGraphics graphics) { this.graphics = graphics; }

    public void setColor(int color) { this.color = color; }

    public void setGradient(Orientation orientation, int startColor, int endColor) { color = startColor; }

    public void setStrokeWidth(float width) { strokeWidth = width; }

    public void fillRoundRect(float left, float top, float right, float bottom, float radius) {
        graphics.fill((int) left, (int) top, (int) right, (int) bottom, color);
    }

    public void strokeRoundRect(float left, float top, float right, float bottom, float radius) {
        graphics.renderOutline((int) left, (int) top, (int) (right - left), (int) (bottom - top), color);
    }

    public enum Orientation { LEFT_RIGHT }
}
