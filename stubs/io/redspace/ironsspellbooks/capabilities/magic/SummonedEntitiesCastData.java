// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.world.entity.Entity;

/** The ids of the entities one cast summoned. */
public class SummonedEntitiesCastData implements ICastDataSerializable {
    private final Set<UUID> summons = new LinkedHashSet<>();

    public void add(Entity entity) { summons.add(entity.getUUID()); }

    public Set<UUID> getSummons() { return summons; }

    @Override public void reset() { summons.clear(); }
}
