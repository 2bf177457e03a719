// Stand-in for Jade: only the members examplemod uses.
package snownee.jade.api.config;

/** Jade's plugin settings (the mod reads none). */
public interface IPluginConfig {
}
