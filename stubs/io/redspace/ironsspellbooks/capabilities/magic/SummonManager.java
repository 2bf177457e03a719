// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Who summoned what: owner per summon, live summons by id, summon ids per owner, ticks left per summon. */
public class SummonManager {
    private static final Map<UUID, Entity> OWNER = new HashMap<>();
    private static final Map<UUID, Entity> SUMMONS = new LinkedHashMap<>();
    private static final Map<UUID, Set<UUID>> BY_OWNER = new HashMap<>();
    private static final Map<UUID, Integer> TICKS_LEFT = new HashMap<>();

    public static void setOwner(Entity summon, LivingEntity owner) {
        OWNER.put(summon.getUUID(), owner);
        SUMMONS.put(summon.getUUID(), summon);
        BY_OWNER.computeIfAbsent(owner.getUUID(), k -> new LinkedHashSet<>()).add(summon.getUUID());
    }

    public static Entity getOwner(Entity summon) { return OWNER.get(summon.getUUID()); }

    public static Set<UUID> getSummons(Entity owner) { return BY_OWNER.getOrDefault(owner.getUUID(), Set.of()); }

    public static void initSummon(LivingEntity owner, Entity summon, int durationTicks, SummonedEntitiesCastData castData) {
        setOwner(summon, owner);
        TICKS_LEFT.put(summon.getUUID(), durationTicks);
        castData.add(summon);
    }

    /** Forgets a summon (it died or left the level). */
    public static void removeSummon(Entity summon) {
        UUID id = summon.getUUID();
        Entity owner = OWNER.remove(id);
        SUMMONS.remove(id);
        TICKS_LEFT.remove(id);
        if (owner != null) BY_OWNER.getOrDefault(owner.getUUID(), new LinkedHashSet<>()).remove(id);
    }

    /** Advances every summon's timer; expired summons are unsummoned. */
    public static void tick(int ticks) {
        for (UUID id : new ArrayList<>(TICKS_LEFT.keySet())) {
            if (TICKS_LEFT.merge(id, -ticks, Integer::sum) <= 0) unsummon(SUMMONS.get(id));
        }
    }

    private static void unsummon(Entity summon) {
        if (summon == null) return;
        if (summon instanceof IMagicSummon s) s.onUnSummon();
        removeSummon(summon);
    }

    /** Ends a summon spell's recast: every summon the cast made that is still around is unsummoned. */
    public static boolean recastFinishedHelper(ServerPlayer serverPlayer, RecastInstance recastInstance, RecastResult recastResult, ICastDataSerializable castData) {
        if (!(castData instanceof SummonedEntitiesCastData data)) return false;
        for (UUID id : new ArrayList<>(data.getSummons())) unsummon(SUMMONS.get(id));
        data.reset();
        return true;
    }
}
