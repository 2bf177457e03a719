// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.mobs;

import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

/** A summoned creature; its owner is kept by SummonManager. */
public interface IMagicSummon {
    default Entity getSummoner() { return SummonManager.getOwner((Entity) this); }

    void onUnSummon();

    /** The summoner, fellow summons of the same summoner, and the summoner's allies. */
    default boolean isAlliedHelper(Entity other) {
        Entity owner = getSummoner();
        if (owner == null || other == null) return false;
        return other == owner || other instanceof IMagicSummon s && s.getSummoner() == owner || owner.isAlliedTo(other);
    }

    /** Damage dealt by an ally of the summoner (not the summoner itself) is ignored. */
    default boolean shouldIgnoreDamage(DamageSource source) {
        Entity attacker = source.getEntity();
        return attacker != null && attacker != getSummoner() && isAlliedHelper(attacker);
    }

    default void onDeathHelper() { SummonManager.removeSummon((Entity) this); }

    default void onRemovedHelper(Entity self) { SummonManager.removeSummon(self); }
}
