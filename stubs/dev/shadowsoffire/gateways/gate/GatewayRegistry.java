// Stand-in for Gateways to Eternity: only the members examplemod uses.
package dev.shadowsoffire.gateways.gate;

import dev.shadowsoffire.placebo.reload.DynamicRegistry;

/** The gateways of the loaded data. */
public class GatewayRegistry extends DynamicRegistry<Gateway> {
    public static final GatewayRegistry INSTANCE = new GatewayRegistry();
}
