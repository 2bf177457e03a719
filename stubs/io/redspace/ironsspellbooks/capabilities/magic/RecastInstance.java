// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;

/** One pending recast: recasts left and ticks left, plus the cast's data. */
public class RecastInstance {
    private final String spellId;
    private final int spellLevel;
    private final CastSource castSource;
    private final ICastDataSerializable castData;
    int remainingRecasts, remainingTicks;

    public RecastInstance(String spellId, int spellLevel, int remainingRecasts, int ticksToLive, CastSource castSource, ICastDataSerializable castData) {
        this.spellId = spellId;
        this.spellLevel = spellLevel;
        this.remainingRecasts = remainingRecasts;
        this.remainingTicks = ticksToLive;
        this.castSource = castSource;
        this.castData = castData;
    }

    public String getSpellId() { return spellId; }

    public int getSpellLevel() { return spellLevel; }


    public int getTicksRemaining() { return remainingTicks; }


    public ICastDataSerializable getCastData() { return castData; }
}
