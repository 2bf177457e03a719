/*
 * Writes a living entity's effective melee damage into Jade's server data as base attack ×
 * L2Hostility multiplier × difficulty multiplier. Entities that are not living, or that lack
 * positive attack damage, get no entry.
 */
package com.example.examplemod.compat.jade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IServerDataProvider;

public enum MobAttackServerProvider implements IServerDataProvider<EntityAccessor> {
    INSTANCE;

    @Override
    public void appendServerData(CompoundTag data, EntityAccessor accessor) {
        // Inline pattern matching pour récupérer le LivingEntity directement
        if (!(accessor.getEntity() instanceof LivingEntity living)) return;

        // Ne calculer que si l'entité a l'attribut d'attaque
        var attributes = living.getAttributes();
        if (!attributes.hasAttribute(Attributes.ATTACK_DAMAGE)) return;

        double base = living.getAttributeValue(Attributes.ATTACK_DAMAGE);
        if (base <= 0) return;

        double l2hMult = L2HHooks.getMultiplier(living);

        // Multiplicateur selon la difficulté
        double diffMult = switch (living.level().getDifficulty()) {
            case PEACEFUL -> 0.0;
            // On Easy, values above 2 are cut to half plus 1: a scaled 6.0 gives 0.5 + 1/6, and
            // 6.0 × 0.667 = 4.0. Values of 2 or less are unchanged.
            case EASY -> (base * l2hMult <= 2.0) ? 1.0 : (0.5 + 1.0 / (base * l2hMult));
            case NORMAL -> 1.0;
            // Hard adds half again, so 6.0 becomes 9.0.
            case HARD -> 1.5;
        };

        double finalDamage = base * l2hMult * diffMult;

        data.putDouble("actual_attack", finalDamage);
    }

    @Override
    public ResourceLocation getUid() {
        return ResourceLocation.fromNamespaceAndPath("examplemod", "mob_attack");
    }
}
