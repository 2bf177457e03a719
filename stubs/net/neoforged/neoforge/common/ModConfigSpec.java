// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

/** A built spec keeps its values; each value answers its default until set. */
public class ModConfigSpec {
    public final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();

        public Builder push(String name) { path.add(name); return this; }

        public Builder pop() { path.remove(path.size() - 1); return this; }

        public Builder comment(String... lines) { comment.addAll(List.of(lines)); return this; }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.comment = String.join("\n", comment);
            comment.clear();
            values.add(value);
            return value;
        }

        public BooleanValue define(String name, boolean def) { return add(name, new BooleanValue(def)); }

        /**
         * NeoForge keeps the range and corrects out-of-range values when the file loads; this stub
         * drops min and max.
         */
        public IntValue defineInRange(String name, int def, int min, int max) { return add(name, new IntValue(def, min, max)); }

        public LongValue defineInRange(String name, long def, long min, long max) { return add(name, new LongValue(def, min, max)); }

        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(name, new DoubleValue(def, min, max)); }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> implements java.util.function.Supplier<T> {
        private final T def;
        private T value;
        public List<String> path;
        public String comment;
        ConfigValue(T def) { this.def = def; }

        /**
         * NeoForge throws when a value is read before its config has loaded; this stub answers the
         * default instead.
         */
        public T get() { return value == null ? def : value; }


        public List<String> getPath() { return path; }

        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) { super(def); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def, int min, int max) { super(def); }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(long def, long min, long max) { super(def); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double def, double min, double max) { super(def); }
    }
}
