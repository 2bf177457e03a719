// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics;

public final class Color {
    public static final int WHITE = 0xFFFFFFFF, GREEN = 0xFF00FF00, GRAY = 0xFF888888, LTGRAY = 0xFFCCCCCC;

    public static int argb(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }
}
