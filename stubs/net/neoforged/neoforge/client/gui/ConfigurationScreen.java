// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

/** Lists the mod's registered configs, one entry per config file, and returns to the parent screen. */
public class ConfigurationScreen extends Screen {
    public final ModContainer mod;
    public final Screen parent;
    public final List<ModConfig> configs;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getModId()));
        this.mod = mod;
        this.parent = parent;
        this.configs = List.copyOf(mod.configs);
    }
}
