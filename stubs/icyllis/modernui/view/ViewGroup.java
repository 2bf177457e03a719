// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.view;

import icyllis.modernui.core.Context;
import icyllis.modernui.graphics.Canvas;
import java.util.ArrayList;
import java.util.List;

public abstract class ViewGroup extends View {
    private final List<View> children = new ArrayList<>();

    public ViewGroup(Context context) { super(context); }

    public void addView(View child) { addView(child, child.getLayoutParams() != null ? child.getLayoutParams() : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)); }

    public void addView(View child, LayoutParams params) {
        child.setLayoutParams(params);
        children.add(child);
    }

    public void removeView(View child) { children.remove(child); }
    public void removeAllViews() { children.clear(); }
    public int getChildCount() { return children.size(); }
    public View getChildAt(int index) { return children.get(index); }

    /** Draws itself, then its visible children in order. */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Every child draws at the parent's origin, since layout keeps no position; ModernUI
        // shifts the canvas to each child's position first.
        for (View child : children) if (child.getVisibility() == VISIBLE) child.draw(canvas);
    }

    public static class LayoutParams {
        public static final int MATCH_PARENT = -1, WRAP_CONTENT = -2;
        public int width, height;

        public LayoutParams(int width, int height) { this.width = width; this.height = height; }
    }

    public static class MarginLayoutParams extends LayoutParams {
        public int leftMargin, topMargin, rightMargin, bottomMargin;

        public MarginLayoutParams(int width, int height) { super(width, height); }

        public void setMargins(int left, int top, int right, int bottom) { leftMargin = left; topMargin = top; rightMargin = right; bottomMargin = bottom; }
    }
}
