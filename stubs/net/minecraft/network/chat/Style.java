// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Colour and bold of a text component; null means "inherit". Immutable. */
public record Style(TextColor color, Boolean bold) {
    public static final Style EMPTY = new Style(null, null);

    public TextColor getColor() { return color; }

    public Style withColor(TextColor color) { return new Style(color, bold); }
    public Style withColor(ChatFormatting format) { return format == null ? withColor((TextColor) null) : withColor(TextColor.fromLegacyFormat(format)); }
    public Style withBold(Boolean bold) { return new Style(color, bold); }

    /** This style's set values over the given one's. */
    public Style applyTo(Style other) { return new Style(color != null ? color : other.color, bold != null ? bold : other.bold); }

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> withBold(true);
            default -> withColor(format);
        };
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return style;
    }
}
