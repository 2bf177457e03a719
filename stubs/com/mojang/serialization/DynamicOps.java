// Stand-in for DataFixerUpper: only the members examplemod uses.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/** The format a codec writes to and reads from (JsonOps for gson). */
public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number n);
    T createBoolean(boolean b);
    T createString(String s);
    T createList(Stream<T> values);
    T createMap(Stream<Pair<T, T>> entries);

    DataResult<Number> getNumberValue(T input);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default T createInt(int i) { return createNumeric(i); }
    default T createLong(long l) { return createNumeric(l); }
    default T createFloat(float f) { return createNumeric(f); }
    default T createDouble(double d) { return createNumeric(d); }
    default T createMap(Map<T, T> map) { return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue()))); }

    default DataResult<MapLike<T>> getMap(T input) {
        return getMapValues(input).map(entries -> {
            Map<T, T> map = new LinkedHashMap<>();
            // A key that appears twice keeps its last value in this stub, whereas DataFixerUpper's
            // getMap returns an error result when the entries hold duplicate keys.
            entries.forEach(p -> map.put(p.getFirst(), p.getSecond()));
            return MapLike.forMap(map, this);
        });
    }

    /** Adds the entries to a map value; an empty prefix starts a new map. */
    default DataResult<T> mergeToMap(T prefix, Map<T, T> values) {
        if (prefix == null || prefix.equals(empty())) return DataResult.success(createMap(values));
        return getMapValues(prefix).map(old -> {
            Map<T, T> merged = new LinkedHashMap<>();
            old.forEach(p -> merged.put(p.getFirst(), p.getSecond()));
            merged.putAll(values);
            return createMap(merged);
        });
    }
}
