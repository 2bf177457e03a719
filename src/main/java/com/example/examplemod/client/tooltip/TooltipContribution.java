package com.example.examplemod.client.tooltip;

import com.mojang.datafixers.util.Either;

import java.util.Objects;
import java.util.function.BooleanSupplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

/**
 * A single entry produced during one tooltip computation.
 *
 * <p>{@code key} identifies the entry. {@code visible} is a supplier so
 * visibility can be re-evaluated without rebuilding the entry.</p>
 */
public record TooltipContribution(TooltipCategory category,
                                  int priority,
                                  String key,
                                  Either<Component, TooltipComponent> content,
                                  BooleanSupplier visible) {

    /**
     * Every field except priority must be non-null; priority can be any int.
     */
    public TooltipContribution {
        Objects.requireNonNull(category, "category");
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(content, "content");
        Objects.requireNonNull(visible, "visible");
    }

    /** Convenience: a plain text row, always visible. */
    public static TooltipContribution text(TooltipCategory category,
                                           int priority,
                                           String key,
                                           Component text) {
        // Text is checked before wrapping, so a null fails with the name "text" rather than inside
        // Either.
        return new TooltipContribution(category, priority, key,
                Either.left(Objects.requireNonNull(text, "text")),
                () -> true);
    }

    /** Convenience: visual component, always visible. */
    public static TooltipContribution visual(TooltipCategory category,
                                             int priority,
                                             String key,
                                             TooltipComponent visual) {
        return new TooltipContribution(category, priority, key,
                Either.right(Objects.requireNonNull(visual, "visual")),
                () -> true);
    }

    /** Reads the live visibility. */
    public boolean isVisible() {
        // Calls the supplier each time, so the result can differ between calls; callers should not
        // cache it as fixed.
        return visible.getAsBoolean();
    }
}
