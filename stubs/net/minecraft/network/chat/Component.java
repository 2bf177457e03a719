// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.network.chat;

import java.util.List;

/** A text: a literal string or a translation key with arguments, a style, and appended siblings. */
public interface Component extends FormattedText {

    Style getStyle();
    List<Component> getSiblings();
    /** The literal text, or the translation key, of this component and then of its siblings. */
    String getString();
    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent empty() { return literal(""); }
}
