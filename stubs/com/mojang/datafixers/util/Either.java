// Stand-in for DataFixerUpper (Minecraft 1.21.1): only the members examplemod uses.
package com.mojang.datafixers.util;

import java.util.function.Consumer;
import java.util.function.Function;

/** Exactly one of a left or a right value. */
public final class Either<L, R> {
    /**
     * No equals or hashCode here, so two Eithers holding equal values are unequal, unlike
     * DataFixerUpper's, which compare by value.
     */
    private final L left;
    private final R right;
    private final boolean isLeft;

    private Either(L left, R right, boolean isLeft) {
        this.left = left;
        this.right = right;
        this.isLeft = isLeft;
    }

    public static <L, R> Either<L, R> left(L value) { return new Either<>(value, null, true); }

    public static <L, R> Either<L, R> right(R value) { return new Either<>(null, value, false); }

    public <C, D> Either<C, D> mapBoth(Function<? super L, ? extends C> f1, Function<? super R, ? extends D> f2) {
        return isLeft ? left(f1.apply(left)) : right(f2.apply(right));
    }

    public Either<L, R> ifLeft(Consumer<? super L> consumer) {
        if (isLeft) consumer.accept(left);
        return this;
    }

    public Either<L, R> ifRight(Consumer<? super R> consumer) {
        if (!isLeft) consumer.accept(right);
        return this;
    }

    @Override public String toString() { return (isLeft ? "Left[" + left : "Right[" + right) + "]"; }
}
