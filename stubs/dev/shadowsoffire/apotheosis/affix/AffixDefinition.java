// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.affix;

public record AffixDefinition(AffixType type) {
}
