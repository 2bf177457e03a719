// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.gui;

/** Width model: 6 px per character (5 px glyph + 1 px gap), 9 px lines, like the default ASCII font. */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.codePointCount(0, text.length()) * 6; }
}
