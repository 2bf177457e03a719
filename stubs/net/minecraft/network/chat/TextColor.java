// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** An RGB text colour; one made from a ChatFormatting keeps that format's name. */
public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) { this.value = value & 0xFFFFFF; this.name = name; }

    public static TextColor fromRgb(int rgb) { return new TextColor(rgb, null); }
    public static TextColor fromLegacyFormat(ChatFormatting format) {
        return format.isColor() ? new TextColor(format.getColor(), format.name().toLowerCase(java.util.Locale.ROOT)) : null;
    }

    public int getValue() { return value; }
    /** The format name, or "#RRGGBB". */
    public String serialize() { return name != null ? name : String.format("#%06X", value); }

    @Override public boolean equals(Object o) { return o instanceof TextColor t && t.value == value && java.util.Objects.equals(t.name, name); }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return serialize(); }
}
