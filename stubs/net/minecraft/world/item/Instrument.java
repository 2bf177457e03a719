// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

/** A goat horn's sound. */
public record Instrument(Holder<SoundEvent> soundEvent, int useDuration, float range) {}
