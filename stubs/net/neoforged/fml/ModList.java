// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;

/** The mods the host loaded (examplemod) plus any a test marks as present with add(). */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    public final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    public void add(ModContainer container) { mods.put(container.getModId(), container); }

    public boolean isLoaded(String modId) { return mods.containsKey(modId); }
}
