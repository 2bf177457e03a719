// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.spells.ender;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TeleportSpell extends SpellRegistry.BuiltInSpell {
    public TeleportSpell() { super("teleport", SchoolRegistry.ENDER_RESOURCE); }

    /** Where the caster lands: the full distance along its look (a world without blocks stops nothing). */
    public static Vec3 findTeleportLocation(Level level, LivingEntity entity, float maxDistance) {
        return entity.position().add(entity.getLookAngle().scale(maxDistance));
    }
}
