// Stand-in for L2Hostility: only the members examplemod uses.
package dev.xkmc.l2hostility.content.config;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

/** Per entity type settings (L2Hostility's entity config data). */
public class EntityConfig {
    public static final Map<EntityType<?>, Config> CONFIGS = new HashMap<>();

    public static class Config {
        public final double attackScale;

        public Config(double attackScale) { this.attackScale = attackScale; }
    }
}
