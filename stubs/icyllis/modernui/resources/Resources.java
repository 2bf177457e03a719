// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.resources;

import icyllis.modernui.util.DisplayMetrics;

public class Resources {
    private final DisplayMetrics metrics = new DisplayMetrics();

    public DisplayMetrics getDisplayMetrics() { return metrics; }
}
