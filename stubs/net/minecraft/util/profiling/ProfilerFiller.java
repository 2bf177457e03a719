// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.util.profiling;

/** The game's profiler; nothing is measured here. */
public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};
}
