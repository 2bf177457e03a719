// Stand-in for L2Artifacts: only the members examplemod uses.
package dev.xkmc.l2artifacts.compat;

/** L2Artifacts' drop conditions that read L2Hostility's mob levels. */
public class L2HostilityCompat {}
