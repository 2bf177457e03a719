// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.gui.components.events;

/** A widget of a screen. */
public interface GuiEventListener {}
