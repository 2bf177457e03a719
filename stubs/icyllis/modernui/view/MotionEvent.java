// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.view;

/** A pointer event at view-local (x, y): the buttons held and, for a scroll, the wheel amount. */
public class MotionEvent {
    public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2, ACTION_CANCEL = 3, ACTION_HOVER_MOVE = 7, ACTION_SCROLL = 8,
            ACTION_HOVER_ENTER = 9, ACTION_HOVER_EXIT = 10;
    public static final int BUTTON_PRIMARY = 1, BUTTON_SECONDARY = 2, AXIS_VSCROLL = 9;
    private final int action, buttonState;
    private final float x, y, vScroll;

    public MotionEvent(int action, float x, float y, int buttonState, float vScroll) {
        this.action = action; this.x = x; this.y = y; this.buttonState = buttonState; this.vScroll = vScroll;
    }

    public int getActionMasked() { return action; }
    public float getX() { return x; }
    public float getY() { return y; }
    public int getButtonState() { return buttonState; }
    public float getAxisValue(int axis) { return axis == AXIS_VSCROLL ? vScroll : 0f; }
}
