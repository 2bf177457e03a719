// Stand-in for L2Hostility: only the members examplemod uses.
package dev.xkmc.l2hostility.content.capability.mob;

import dev.xkmc.l2hostility.content.config.EntityConfig;
import dev.xkmc.l2hostility.content.traits.base.MobTrait;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.LivingEntity;

/** A mob's hostility level and traits (trait -> level); L2Hostility ticks the traits every mob tick. */
public class MobTraitCap {
    public int lv;
    public final Map<MobTrait, Integer> traits = new LinkedHashMap<>();

    public int getLevel() { return lv; }

    public EntityConfig.Config getConfigCache(LivingEntity mob) { return EntityConfig.CONFIGS.get(mob.getType()); }

    public void tick(LivingEntity mob) { traits.forEach((trait, level) -> trait.tick(mob, level)); }
}
