// Stand-in for Brigadier (Minecraft 1.21.1): only the members examplemod uses.
package com.mojang.brigadier;

/** The typed line and how far it has been read. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public String getRemaining() { return string.substring(cursor); }
    public char read() { return string.charAt(cursor++); }

    /** The text up to the next space (or the end). */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && string.charAt(cursor) != ' ') cursor++;
        return string.substring(start, cursor);
    }
}
