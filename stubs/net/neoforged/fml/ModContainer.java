// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    public final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() { return modId; }


    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(new ModConfig(type, spec, this));
    }

    /** Extension points (e.g. the config screen factory the mod list's "Config" button uses), by type. */
    private final java.util.Map<Class<?>, Object> extensionPoints = new java.util.HashMap<>();

    public <T> void registerExtensionPoint(Class<T> type, T extensionPoint) { extensionPoints.put(type, extensionPoint); }

    public <T> java.util.Optional<T> getCustomExtension(Class<T> type) { return java.util.Optional.ofNullable(type.cast(extensionPoints.get(type))); }

}
