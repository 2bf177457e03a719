// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.network.chat;

/** Text that can be shown: its plain string. */
public interface FormattedText {
    String getString();
}
