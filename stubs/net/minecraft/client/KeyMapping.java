// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;

/** A named key binding; each press of its key adds a click that consumeClick takes back. */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name, category;
    private final InputConstants.Type type;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        this.key = keyCode;
        this.category = category;
        ALL.add(this);
    }

    /** What the keyboard handler does on a key press: every mapping bound to that key gets one more click. */
    public static void click(int keyCode) {
        for (KeyMapping m : ALL) if (m.key == keyCode) m.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Whether a key event is this mapping's key (every mapping here is bound by GLFW key code). */
    public boolean matches(int keysym, int scancode) { return keysym == key; }

    public String getName() { return name; }
}
