// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhaseManager;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob {
    public float flapTime, oFlapTime;
    /**
     * Built without the dragon; vanilla's phase manager takes the dragon and drives its behaviour.
     */
    private final EnderDragonPhaseManager phaseManager = new EnderDragonPhaseManager();

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        this.xpReward = 500;
        this.setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() { return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 200.0); }

    public EnderDragonPhaseManager getPhaseManager() { return phaseManager; }
}
