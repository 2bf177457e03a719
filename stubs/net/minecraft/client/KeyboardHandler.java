// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

/** The system clipboard, and the GLFW keys held down now. */
public class KeyboardHandler {
    private String clipboard = "";
    public final Set<Integer> heldKeys = new HashSet<>();

    public String getClipboard() { return clipboard; }

    public void setClipboard(String text) { clipboard = text; }

    /**
     * A key event as the game delivers it (GLFW action: press, repeat or release): an open screen gets a press
     * first (ScreenEvent.KeyPressed.Pre, then its own keyPressed) and may take it; key mappings are clicked only
     * while no screen is open; InputEvent.Key is posted unless the screen took the key.
     */
    public void keyPress(int key, int scanCode, int action, int modifiers) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null && action != GLFW.GLFW_RELEASE
                && (NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, key, scanCode, modifiers)).isCanceled()
                    || screen.keyPressed(key, scanCode, modifiers))) return;
        if (Minecraft.getInstance().screen == null && action != GLFW.GLFW_RELEASE) KeyMapping.click(key);
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action, modifiers));
    }
}
