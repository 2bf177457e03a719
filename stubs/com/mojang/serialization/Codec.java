// Stand-in for DataFixerUpper: only the members examplemod uses.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

/** Encodes A into any DynamicOps format and decodes it back. */
public interface Codec<A> {
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    Codec<String> STRING = primitive((ops, t) -> ops.getStringValue(t), DynamicOps::createString);
    Codec<Integer> INT = primitive((ops, t) -> ops.getNumberValue(t).map(Number::intValue), DynamicOps::createInt);
    Codec<Long> LONG = primitive((ops, t) -> ops.getNumberValue(t).map(Number::longValue), DynamicOps::createLong);
    Codec<Float> FLOAT = primitive((ops, t) -> ops.getNumberValue(t).map(Number::floatValue), DynamicOps::createFloat);
    Codec<Double> DOUBLE = primitive((ops, t) -> ops.getNumberValue(t).map(Number::doubleValue), DynamicOps::createDouble);
    Codec<Boolean> BOOL = primitive((ops, t) -> ops.getBooleanValue(t), DynamicOps::createBoolean);

    @SuppressWarnings("unchecked")
    private static <A> Codec<A> primitive(BiFunction<DynamicOps<Object>, Object, DataResult<A>> read, BiFunction<DynamicOps<Object>, A, Object> write) {
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return read.apply((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, ops.empty()));
            }
            // Ignores prefix, where DataFixerUpper's primitive codecs merge the written value into
            // it through the ops.
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return DataResult.success((T) write.apply((DynamicOps<Object>) ops, input));
            }
        };
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value == null ? DataResult.error(() -> "No key " + name + " in MapLike") : self.parse(ops, value);
            }
            public <T> DataResult<Map<T, T>> encode(A input, DynamicOps<T> ops, Map<T, T> out) {
                return self.encodeStart(ops, input).map(t -> { out.put(ops.createString(name), t); return out; });
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty()) : self.parse(ops, value).map(Optional::of);
            }
            public <T> DataResult<Map<T, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<T, T> out) {
                return input.isEmpty() ? DataResult.success(out) : self.fieldOf(name).encode(input.get(), ops, out);
            }
        };
    }

    /** A missing key decodes to the default; the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> list = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(t -> self.parse(ops, t).resultOrPartial(errors::add).ifPresent(list::add));
                    Pair<List<A>, T> result = Pair.of(Collections.unmodifiableList(list), ops.empty());
                    return errors.isEmpty() ? DataResult.success(result) : DataResult.error(() -> String.join("; ", errors), result);
                });
            }
            // Returns the first element's error and ignores prefix, while DataFixerUpper's list
            // codec encodes every element, gathers all errors and merges the list into prefix.
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    if (r.isError()) return r;
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }


    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> to.apply(p.getFirst()).map(s -> Pair.of((S) s, p.getSecond())));
            }
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> self.encode(a, ops, prefix));
            }
        };
    }

    /** A JSON object whose typeKey names (through this codec) the map codec of the rest. */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new MapCodec<E>() {
            public <T> DataResult<E> decode(DynamicOps<T> ops, MapLike<T> input) {
                T t = input.get(typeKey);
                if (t == null) return DataResult.error(() -> "Input does not contain a key [" + typeKey + "]");
                return self.parse(ops, t).flatMap(a -> codec.apply(a).decode(ops, input).<E>map(e -> e));
            }
            @SuppressWarnings("unchecked")
            public <T> DataResult<Map<T, T>> encode(E input, DynamicOps<T> ops, Map<T, T> out) {
                A a = type.apply(input);
                MapCodec<E> c = (MapCodec<E>) codec.apply(a);
                return self.encodeStart(ops, a).flatMap(t -> { out.put(ops.createString(typeKey), t); return c.encode(input, ops, out); });
            }
        }.codec();
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    Map<K, V> map = new LinkedHashMap<>();
                    // Returns at the first bad key or value, with no partial map; DataFixerUpper's
                    // map codec reads every entry, keeps the good ones and reports all failures
                    // together.
                    for (Pair<T, T> e : (Iterable<Pair<T, T>>) entries::iterator) {
                        DataResult<K> k = keyCodec.parse(ops, e.getFirst());
                        DataResult<V> v = valueCodec.parse(ops, e.getSecond());
                        if (k.isError()) return k.map(x -> null);
                        if (v.isError()) return v.map(x -> null);
                        map.put(k.getOrThrow(), v.getOrThrow());
                    }
                    return DataResult.success(Pair.of(Collections.unmodifiableMap(map), ops.empty()));
                });
            }
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<T, T> out = new LinkedHashMap<>();
                // Stops at the first failing key or value, while DataFixerUpper's map builder
                // encodes every entry and gathers all errors before merging into prefix.
                for (Map.Entry<K, V> e : input.entrySet()) {
                    DataResult<T> k = keyCodec.encodeStart(ops, e.getKey());
                    DataResult<T> v = valueCodec.encodeStart(ops, e.getValue());
                    if (k.isError()) return k;
                    if (v.isError()) return v;
                    out.put(k.getOrThrow(), v.getOrThrow());
                }
                return ops.mergeToMap(prefix, out);
            }
        };
    }
}
