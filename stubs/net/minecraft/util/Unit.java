// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.util;

/** The value of a flag component: present or not. */
public enum Unit { INSTANCE }
