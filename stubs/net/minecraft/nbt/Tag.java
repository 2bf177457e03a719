// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.nbt;

/** NBT type ids. */
public interface Tag {
    int TAG_STRING = 8;
    int TAG_COMPOUND = 10;
    int TAG_ANY_NUMERIC = 99;
}
