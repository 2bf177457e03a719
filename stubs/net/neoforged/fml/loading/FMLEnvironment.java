// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** The host sets dist. */
public class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
}
