// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.view;

import org.lwjgl.glfw.GLFW;

/** A key press or release; key codes and modifier bits are GLFW's. */
public class KeyEvent {
    public static final int ACTION_DOWN = 0, ACTION_UP = 1, KEY_Y = GLFW.GLFW_KEY_Y, KEY_Z = GLFW.GLFW_KEY_Z;
    private final int action, keyCode, modifiers;

    public KeyEvent(int action, int keyCode, int modifiers) { this.action = action; this.keyCode = keyCode; this.modifiers = modifiers; }

    public int getAction() { return action; }
    public int getKeyCode() { return keyCode; }
    public boolean isCtrlPressed() { return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0; }
    public boolean isShiftPressed() { return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0; }
}
