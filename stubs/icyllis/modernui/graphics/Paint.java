// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics;

/**
 * Only the colour reaches the stub Canvas's records; style, stroke width and anti-alias are stored
 * but never read.
 */
public class Paint {
    public static final int FILL = 0, STROKE = 1;
    private int color = 0xFFFFFFFF, style = FILL;
    private float strokeWidth;
    private boolean antiAlias;

    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setStyle(int style) { this.style = style; }
    public void setStrokeWidth(float width) { strokeWidth = width; }
    public void setAntiAlias(boolean aa) { antiAlias = aa; }
}
