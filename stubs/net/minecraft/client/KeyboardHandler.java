// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

/** The system clipboard, and the GLFW keys held down now. */
public class KeyboardHandler {
    private String clipboard = "";
    public final Set<Integer> heldKeys = new HashSet<>();

    public String getClipboard() { return clipboard; }

    public void setClipboard(String text) { clipboard = text; }
}
