// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.capabilities.magic.PlayerRecasts;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

/** A caster's magic state; one per entity, made on first read. */
public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();
    private final PlayerRecasts playerRecasts;

    public MagicData(LivingEntity owner) { this.playerRecasts = new PlayerRecasts(owner); }

    public static MagicData getPlayerMagicData(LivingEntity entity) { return DATA.computeIfAbsent(entity, MagicData::new); }

    public PlayerRecasts getPlayerRecasts() { return playerRecasts; }
}
