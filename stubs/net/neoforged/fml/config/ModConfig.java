// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }

    public Type getType() { return type; }

}
