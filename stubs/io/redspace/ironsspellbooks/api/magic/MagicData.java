// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.ICastData;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerCooldowns;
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

    private final PlayerCooldowns playerCooldowns = new PlayerCooldowns();
    private ICastData additionalCastData;
    private int castDurationRemaining;
    private float mana;

    public PlayerCooldowns getPlayerCooldowns() { return playerCooldowns; }
    public ICastData getAdditionalCastData() { return additionalCastData; }
    public void setAdditionalCastData(ICastData data) { additionalCastData = data; }
    public int getCastDurationRemaining() { return castDurationRemaining; }
    /**
     * Nothing in this stub sets the remaining duration, so this is always false; in ISS it is true
     * while a cast is in progress.
     */
    public boolean isCasting() { return castDurationRemaining > 0; }
    public void resetCastingState() { castDurationRemaining = 0; additionalCastData = null; }
    public void addMana(float amount) { mana += amount; }
    public float getMana() { return mana; }
}
