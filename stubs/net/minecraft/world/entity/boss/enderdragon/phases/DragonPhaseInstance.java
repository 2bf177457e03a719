// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.boss.enderdragon.phases;

public interface DragonPhaseInstance {
    EnderDragonPhase getPhase();
}
