// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A named-value map; a missing or differently typed key reads as 0 / false / "". */
public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public boolean contains(String key) { return tags.containsKey(key); }
    /** Whether the key holds a value of the NBT type (Tag.TAG_STRING, TAG_COMPOUND, or TAG_ANY_NUMERIC for any number). */
    public boolean contains(String key, int type) {
        Object v = tags.get(key);
        return type == Tag.TAG_STRING ? v instanceof String : type == Tag.TAG_COMPOUND ? v instanceof CompoundTag : type == Tag.TAG_ANY_NUMERIC && v instanceof Number;
    }

    public void remove(String key) { tags.remove(key); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public CompoundTag copy() {
        CompoundTag t = new CompoundTag();
        t.tags.putAll(tags);
        return t;
    }

    public void putInt(String key, int value) { tags.put(key, value); }
    public int getInt(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }
    public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public boolean getBoolean(String key) { return tags.get(key) instanceof Number n && n.byteValue() != 0; }
    public void putDouble(String key, double value) { tags.put(key, value); }
    public double getDouble(String key) { return tags.get(key) instanceof Number n ? n.doubleValue() : 0; }
    public void putString(String key, String value) { tags.put(key, value); }
    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public void put(String key, CompoundTag value) { tags.put(key, value); }
    /** The stored compound, or a new empty one (not stored) when the key is missing. */
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public void putUUID(String key, java.util.UUID value) { tags.put(key, value); }
    public boolean hasUUID(String key) { return tags.get(key) instanceof java.util.UUID; }
    public java.util.UUID getUUID(String key) { return (java.util.UUID) tags.get(key); }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
