// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.animation;

@FunctionalInterface
public interface TimeInterpolator {
    /** Maps elapsed fraction [0,1] to eased progress. */
    float getInterpolation(float t);

    TimeInterpolator DECELERATE = t -> 1.0f - (1.0f - t) * (1.0f - t);
    /** Overshoots past 1 then settles (tension 2). */
    TimeInterpolator OVERSHOOT = t -> { t -= 1.0f; return t * t * (3.0f * t + 2.0f) + 1.0f; };
}
