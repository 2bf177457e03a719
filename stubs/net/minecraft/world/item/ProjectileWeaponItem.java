// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item;

/** Bows and crossbows. */
public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) { super(properties); }
}
