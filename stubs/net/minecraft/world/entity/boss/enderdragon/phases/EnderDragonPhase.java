// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity.boss.enderdragon.phases;

/** A dragon phase id; the phase instances are plain (the dragon's AI is not modelled). */
public final class EnderDragonPhase {
    public static final EnderDragonPhase HOLDING_PATTERN = new EnderDragonPhase(0, "HoldingPattern");
    public static final EnderDragonPhase HOVERING = new EnderDragonPhase(10, "Hover");

    private final int id;
    private final String name;

    private EnderDragonPhase(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }
    @Override public String toString() { return name + " (#" + id + ")"; }
}
