// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Horse extends Animal {
    private boolean tamed;

    public Horse(EntityType<? extends Horse> type, Level level) { super(type, level); }

    public void setTamed(boolean tamed) { this.tamed = tamed; }
}
