// Stand-in for Gateways to Eternity: only the members examplemod uses.
package dev.shadowsoffire.gateways.gate;

/** A gateway (its waves and rewards are not modelled). */
public class Gateway {
}
