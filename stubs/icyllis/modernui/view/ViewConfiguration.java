// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.view;

import icyllis.modernui.core.Context;

public class ViewConfiguration {
    private static final int TOUCH_SLOP = 8;
    private final float density;

    private ViewConfiguration(Context context) { density = context.getResources().getDisplayMetrics().density; }

    public static ViewConfiguration get(Context context) { return new ViewConfiguration(context); }

    /** How far (px) a pointer may move before a press counts as a drag. */
    public int getScaledTouchSlop() { return (int) (TOUCH_SLOP * density + 0.5f); }
}
