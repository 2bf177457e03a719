// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.boss.enderdragon.phases;

/** Keeps the dragon's current phase; starts in HOLDING_PATTERN. */
public class EnderDragonPhaseManager {
    private DragonPhaseInstance currentPhase = () -> EnderDragonPhase.HOLDING_PATTERN;

    public DragonPhaseInstance getCurrentPhase() { return currentPhase; }
    public void setPhase(EnderDragonPhase phase) { if (currentPhase.getPhase() != phase) currentPhase = () -> phase; }
}
