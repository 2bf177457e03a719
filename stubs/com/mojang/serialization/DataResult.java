// Stand-in for DataFixerUpper: only the members examplemod uses.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** A value, or an error message with an optional partial value. */
public final class DataResult<R> {
    public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialResult) {
        public String message() { return messageSupplier.get(); }
    }

    private final R value;
    private final Error<R> error;

    private DataResult(R value, Error<R> error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, new Error<>(message, Optional.empty())); }
    public static <R> DataResult<R> error(Supplier<String> message, R partial) { return new DataResult<>(null, new Error<>(message, Optional.ofNullable(partial))); }

    public boolean isSuccess() { return error == null; }
    public boolean isError() { return error != null; }
    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<Error<R>> error() { return Optional.ofNullable(error); }

    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }
    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (error != null) throw exception.apply(error.message());
        return value;
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error == null) return Optional.ofNullable(value);
        onError.accept(error.message());
        return error.partialResult();
    }
    public Optional<R> resultOrPartial() { return error == null ? Optional.ofNullable(value) : error.partialResult(); }

    public DataResult<R> ifSuccess(Consumer<? super R> ifSuccess) {
        if (error == null) ifSuccess.accept(value);
        return this;
    }
    public DataResult<R> ifError(Consumer<? super Error<R>> ifError) {
        if (error != null) ifError.accept(error);
        return this;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        if (error == null) return success(f.apply(value));
        return new DataResult<>(null, new Error<>(error.messageSupplier(), error.partialResult().map(f)));
    }
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        if (error == null) return f.apply(value);
        // Drops any partial value on error, unlike DataFixerUpper, which applies f to the partial
        // value and keeps both results' messages.
        return new DataResult<>(null, new Error<>(error.messageSupplier(), Optional.empty()));
    }

    @Override public String toString() { return error == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.message() + "']"; }
}
