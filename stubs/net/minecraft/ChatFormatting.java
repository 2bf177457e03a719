// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft;

/** Text colours (with their RGB) and formats, each with its legacy section-sign code. */
public enum ChatFormatting {
    DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF),
    BOLD('l', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) { this.code = code; this.color = color; }

    public Integer getColor() { return color; }
    public boolean isColor() { return color != null; }

    @Override public String toString() { return "\u00a7" + code; }
}
