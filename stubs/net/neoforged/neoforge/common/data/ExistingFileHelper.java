// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.common.data;

/** Knows which resources exist outside the generated pack (no other mod's resources are here). */
public class ExistingFileHelper {
}
