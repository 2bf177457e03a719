// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.graphics.text;

public class FontMetricsInt {
    public int ascent, descent;
}
