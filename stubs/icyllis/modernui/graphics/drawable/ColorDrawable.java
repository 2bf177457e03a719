// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics.drawable;

public class ColorDrawable extends Drawable {
    public final int color;

    public ColorDrawable(int color) { this.color = color; }
}
