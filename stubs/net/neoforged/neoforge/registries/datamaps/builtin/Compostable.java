// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.registries.datamaps.builtin;

public record Compostable(float chance) {}
