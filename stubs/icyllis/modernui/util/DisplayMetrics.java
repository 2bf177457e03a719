// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.util;

public class DisplayMetrics {
    /** Pixels per dp (the GUI scale). */
    public float density = 1f;
}
