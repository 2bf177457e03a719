// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.socket.gem;

import dev.shadowsoffire.placebo.reload.DynamicRegistry;

/** The gems of the loaded data. */
public class GemRegistry extends DynamicRegistry<Gem> {
    public static final GemRegistry INSTANCE = new GemRegistry();
}
