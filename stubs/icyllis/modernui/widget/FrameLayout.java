// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.view.ViewGroup;

/**
 * Overrides no measuring or layout, unlike ModernUI's FrameLayout, which stacks its children.
 */
public class FrameLayout extends ViewGroup {
    public FrameLayout(Context context) { super(context); }

    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = -1;

        public LayoutParams(int width, int height) { super(width, height); }
    }
}
