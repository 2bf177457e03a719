// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/** A caster's pending recasts by spell id. A recast ends when its recasts are used up or its time runs out. */
public class PlayerRecasts {
    private final LivingEntity owner;
    private final Map<String, RecastInstance> recasts = new LinkedHashMap<>();

    public PlayerRecasts(LivingEntity owner) { this.owner = owner; }

    public boolean hasRecastForSpell(AbstractSpell spell) { return recasts.containsKey(spell.getSpellId()); }

    public RecastInstance getRecastInstance(String spellId) { return recasts.get(spellId); }

    public void addRecast(RecastInstance recastInstance, MagicData magicData) { recasts.put(recastInstance.getSpellId(), recastInstance); }

    public void decrementRecastCount(String spellId) {
        RecastInstance r = recasts.get(spellId);
        if (r != null && --r.remainingRecasts <= 0) removeRecast(spellId, RecastResult.USED_ALL_RECASTS);
    }

    /** Advances every pending recast; those whose time runs out finish with TIMEOUT. */
    public void tick(int ticks) {
        for (RecastInstance r : new ArrayList<>(recasts.values())) {
            if ((r.remainingTicks -= ticks) <= 0) removeRecast(r.getSpellId(), RecastResult.TIMEOUT);
        }
    }

    public void removeRecast(String spellId, RecastResult result) {
        RecastInstance r = recasts.remove(spellId);
        AbstractSpell spell = r == null ? null : SpellRegistry.getSpell(ResourceLocation.parse(spellId));
        if (spell != null) spell.onRecastFinished(owner instanceof ServerPlayer sp ? sp : null, r, result, r.getCastData());
    }
}
