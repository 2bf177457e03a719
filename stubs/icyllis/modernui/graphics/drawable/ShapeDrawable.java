// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics.drawable;

/**
 * Stores settings only; ModernUI's draws the shape.
 */
public class ShapeDrawable extends Drawable {
    public int color, strokeWidth, strokeColor;
    public float cornerRadius;

    public void setColor(int color) { this.color = color; }
    public void setCornerRadius(float radius) { cornerRadius = radius; }
    public void setStroke(int width, int color) { strokeWidth = width; strokeColor = color; }
}
