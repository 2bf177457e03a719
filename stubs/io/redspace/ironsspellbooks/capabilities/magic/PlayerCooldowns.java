// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.capabilities.magic;

import java.util.HashMap;
import java.util.Map;

/** Running spell cooldowns by spell id. */
public class PlayerCooldowns {
    private final Map<String, CooldownInstance> spellCooldowns = new HashMap<>();

    public Map<String, CooldownInstance> getSpellCooldowns() { return spellCooldowns; }

    /** Shortens a running cooldown; true once it has run out. */
    public boolean decrementCooldown(CooldownInstance cooldown, int ticks) {
        cooldown.decrementBy(ticks);
        return cooldown.getCooldownRemaining() <= 0;
    }

    public void addCooldown(String spellId, int durationTicks) { spellCooldowns.put(spellId, new CooldownInstance(durationTicks)); }
}
