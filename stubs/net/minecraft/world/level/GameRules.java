// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/** Each GameRules holds its own value per rule, starting at the rule's default. */
public class GameRules {
    private static final Map<Key<?>, Supplier<?>> DEFAULTS = new LinkedHashMap<>();
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = register("keepInventory", () -> new BooleanValue(false));
    private final Map<Key<?>, Object> rules = new LinkedHashMap<>();

    public GameRules() { DEFAULTS.forEach((k, v) -> rules.put(k, v.get())); }

    private static <T> Key<T> register(String id, Supplier<T> factory) {
        Key<T> key = new Key<>(id);
        DEFAULTS.put(key, factory);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) { return (T) rules.get(key); }
    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public record Key<T>(String getId) {
        @Override public boolean equals(Object o) { return this == o; }
        @Override public int hashCode() { return System.identityHashCode(this); }
    }

    public static class BooleanValue {
        private boolean value;

        public BooleanValue(boolean value) { this.value = value; }

        public boolean get() { return value; }
        /**
         * The server is ignored, so no change callback runs; vanilla passes it on to the rule's
         * callback when it is not null.
         */
        public void set(boolean value, @Nullable MinecraftServer server) { this.value = value; }
    }
}
