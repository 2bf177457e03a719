// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.affix;

import dev.shadowsoffire.placebo.reload.DynamicRegistry;

public class AffixRegistry extends DynamicRegistry<Affix> {
    public static final AffixRegistry INSTANCE = new AffixRegistry();
}
