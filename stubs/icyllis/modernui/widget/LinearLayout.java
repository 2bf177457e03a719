// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.view.ViewGroup;

public class LinearLayout extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1;
    private int orientation = HORIZONTAL, gravity;

    public LinearLayout(Context context) { super(context); }

    public void setOrientation(int orientation) { this.orientation = orientation; }
    /**
     * The gravity is stored as given; the library adds START or TOP when the horizontal or
     * vertical part is missing.
     */
    public void setGravity(int gravity) { this.gravity = gravity; }

    public static class LayoutParams extends MarginLayoutParams {
        public float weight;

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(int width, int height, float weight) { super(width, height); this.weight = weight; }
    }
}
