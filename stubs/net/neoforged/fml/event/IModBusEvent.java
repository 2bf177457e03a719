// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
