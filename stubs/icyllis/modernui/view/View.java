// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.view;

import icyllis.modernui.core.Context;
import icyllis.modernui.graphics.Canvas;
import icyllis.modernui.graphics.drawable.Drawable;

public class View {
    public static final int VISIBLE = 0, GONE = 8;
    private final Context context;
    private int visibility = VISIBLE, width, height, measuredWidth, measuredHeight;
    private final int[] padding = new int[4];
    private ViewGroup.LayoutParams layoutParams;
    private OnClickListener onClickListener;
    private Drawable background;
    private boolean clickable, focusable, focusableInTouchMode, focused;

    public View(Context context) { this.context = context; }

    public final Context getContext() { return context; }

    /** dp to pixels, rounded. */
    public final int dp(float value) { return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f); }

    public void setVisibility(int visibility) { this.visibility = visibility; }
    public int getVisibility() { return visibility; }
    public void setBackground(Drawable background) { this.background = background; }
    public void setPadding(int left, int top, int right, int bottom) { padding[0] = left; padding[1] = top; padding[2] = right; padding[3] = bottom; }
    public void setFocusable(boolean focusable) { this.focusable = focusable; }
    public void setFocusableInTouchMode(boolean focusable) { focusableInTouchMode = focusable; }
    public final boolean requestFocus() { return focused = focusable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }

    public void setOnClickListener(OnClickListener l) { onClickListener = l; clickable = true; }

    /** A click: runs the click listener; false when there is none. */
    public boolean performClick() {
        if (onClickListener == null) return false;
        onClickListener.onClick(this);
        return true;
    }

    public ViewGroup.LayoutParams getLayoutParams() { return layoutParams; }
    public void setLayoutParams(ViewGroup.LayoutParams params) { layoutParams = params; }

    /** Places the view; its size is what getWidth/getHeight return. */
    public void layout(int l, int t, int r, int b) { width = r - l; height = b - t; }
    public final int getWidth() { return width; }
    public final int getHeight() { return height; }

    /** Takes the sizes the specs give (0 when unspecified); there is no text to measure. */
    public final void measure(int widthSpec, int heightSpec) { measuredWidth = MeasureSpec.getSize(widthSpec); measuredHeight = MeasureSpec.getSize(heightSpec); }
    public final int getMeasuredWidth() { return measuredWidth; }
    public final int getMeasuredHeight() { return measuredHeight; }

    /** Asks for a redraw (drawing happens when draw is called). */
    public void invalidate() {}

    public void draw(Canvas canvas) { onDraw(canvas); }
    protected void onDraw(Canvas canvas) {}

    /** A clickable view clicks when the press is released over it. */
    public boolean onTouchEvent(MotionEvent event) {
        if (clickable && event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return clickable;
    }

    public boolean onGenericMotionEvent(MotionEvent event) { return false; }

    public boolean dispatchKeyEvent(KeyEvent event) { return false; }

    public interface OnClickListener {
        void onClick(View v);
    }
}
