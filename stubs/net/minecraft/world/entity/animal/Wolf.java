// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Wolf extends Animal {
    private boolean tame;

    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

    public void setTame(boolean tame, boolean applyTamingSideEffects) { this.tame = tame; }
}
