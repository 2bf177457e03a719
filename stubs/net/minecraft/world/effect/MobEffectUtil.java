// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public final class MobEffectUtil {
    /** "m:ss" (or "h:mm:ss") of the remaining time at the given tick rate; infinite ones read effect.duration.infinite. */
    public static Component formatDuration(MobEffectInstance effect, float durationFactor, float ticksPerSecond) {
        if (effect.isInfiniteDuration()) return Component.translatable("effect.duration.infinite");
        int seconds = (int) Math.floor(effect.getDuration() * durationFactor / ticksPerSecond);
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return Component.literal(h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s));
    }
}
