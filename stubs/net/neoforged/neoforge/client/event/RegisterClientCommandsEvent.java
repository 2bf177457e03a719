// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class RegisterClientCommandsEvent extends Event {}
