// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;


/** Width model: 6 px per character (5 px glyph + 1 px gap), 9 px lines, like the default ASCII font. */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.codePointCount(0, text.length()) * 6; }

    public int width(FormattedText text) { return width(text.getString()); }

    /** The longest start of the text that fits the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, text.offsetByCodePoints(0, Math.min(text.codePointCount(0, text.length()), Math.max(0, maxWidth / 6))));
    }
}
