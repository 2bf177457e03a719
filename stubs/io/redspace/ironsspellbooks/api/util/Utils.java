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
}
