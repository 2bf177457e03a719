// Stand-in for L2Hostility: only the members examplemod uses.
package dev.xkmc.l2hostility.init.data;

import net.neoforged.neoforge.common.ModConfigSpec;

public class LHConfig {
    /**
     * This stub never builds or registers the spec, so no config file sets these values, unlike
     * L2Hostility's server config.
     */
    public static final Server SERVER = new Server(new ModConfigSpec.Builder());

    public static class Server {
        public final ModConfigSpec.DoubleValue damageFactor;
        public final ModConfigSpec.BooleanValue exponentialDamage;
        public final ModConfigSpec.DoubleValue initialTraitChanceSlope;

        Server(ModConfigSpec.Builder builder) {
            damageFactor = builder.defineInRange("damageFactor", 0.1, 0, 1000);
            exponentialDamage = builder.define("exponentialDamage", false);
            initialTraitChanceSlope = builder.defineInRange("initialTraitChanceSlope", 0.01, 0, 1);
        }
    }
}
