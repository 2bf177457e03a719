// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.damage;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

public class DamageSources {
    private static final Set<UUID> KNOCKBACK_IMMUNE = new HashSet<>();

    /**
     * Only calls hurt; Iron's Spellbooks first applies its spell-damage handling, such as
     * invulnerability frames.
     */
    public static boolean applyDamage(Entity target, float damage, DamageSource source) { return target.hurt(source, damage); }

    /** The entity's next knockback is cancelled. */
    public static void ignoreNextKnockback(LivingEntity entity) { KNOCKBACK_IMMUNE.add(entity.getUUID()); }

    public static void cancelKnockback(LivingKnockBackEvent event) {
        if (KNOCKBACK_IMMUNE.remove(event.getEntity().getUUID())) event.setCanceled(true);
    }
}
