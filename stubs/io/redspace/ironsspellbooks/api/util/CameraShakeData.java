// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A camera shake felt by players within the radius of the origin, for the duration in ticks. */
public record CameraShakeData(Level level, int duration, Vec3 origin, float radius) {}
