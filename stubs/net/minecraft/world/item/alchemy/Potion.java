// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.item.alchemy;

public class Potion {
    private final String name;

    public Potion(String name) { this.name = name; }

    public String getName() { return name; }
}
