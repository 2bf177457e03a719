// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.affix;

public enum AffixType { STAT, ABILITY }
