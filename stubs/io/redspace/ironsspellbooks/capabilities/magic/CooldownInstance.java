// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.capabilities.magic;

public class CooldownInstance {
    private final int spellCooldown;
    private int cooldownRemaining;

    public CooldownInstance(int spellCooldown) { this.spellCooldown = cooldownRemaining = spellCooldown; }

    public int getSpellCooldown() { return spellCooldown; }
    public int getCooldownRemaining() { return cooldownRemaining; }
    public void decrementBy(int ticks) { cooldownRemaining -= ticks; }
}
