// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.util;

import java.util.Locale;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Utils {
    /** The value cut (not rounded) to the given decimal places, e.g. (32.79, 1) gives "32.7". */
    public static String stringTruncation(double value, int places) {
        double scale = Math.pow(10, places);
        return String.format(Locale.ROOT, "%." + places + "f", Math.floor(value * scale + 1e-6) / scale);
    }

    /** The attacker hits the target for its attack damage with the given source. */
    public static boolean doMeleeAttack(Mob attacker, Entity target, DamageSource source) {
        return target.hurt(source, (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public static final net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.create();

    /** The point moved down onto the first solid block within the given height below it (unchanged when there is none). */
    public static net.minecraft.world.phys.Vec3 moveToRelativeGroundLevel(net.minecraft.world.level.Level level, net.minecraft.world.phys.Vec3 start, int maxSteps) {
        net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.containing(start);
        for (int i = 0; i < maxSteps; i++, pos = pos.below())
            if (!level.getBlockState(pos.below()).isAir()) return new net.minecraft.world.phys.Vec3(start.x, pos.getY(), start.z);
        return start;
    }

    /** A spell moves the entity to the destination. */
    public static void handleSpellTeleport(io.redspace.ironsspellbooks.api.spells.AbstractSpell spell, Entity entity, net.minecraft.world.phys.Vec3 destination) {
        entity.teleportTo(destination.x, destination.y, destination.z);
    }
}
