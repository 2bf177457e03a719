// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;


public abstract class Screen {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public void removed() {}

    public List<GuiEventListener> children() { return children; }

    /** The screen's own key handling: Escape closes it; a key it takes goes no further. */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only Escape is handled; Minecraft's Screen also moves focus on Tab and the arrow keys
        // and closes on Escape only when shouldCloseOnEsc allows.
        if (keyCode != GLFW.GLFW_KEY_ESCAPE) return false;
        Minecraft.getInstance().setScreen(null);
        return true;
    }

    public static boolean hasShiftDown() { return isHeld(GLFW.GLFW_KEY_LEFT_SHIFT) || isHeld(GLFW.GLFW_KEY_RIGHT_SHIFT); }

    public static boolean hasControlDown() { return isHeld(GLFW.GLFW_KEY_LEFT_CONTROL) || isHeld(GLFW.GLFW_KEY_RIGHT_CONTROL); }

    private static boolean isHeld(int key) { return Minecraft.getInstance().keyboardHandler.heldKeys.contains(key); }
}
