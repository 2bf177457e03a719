// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.core;

/** An immutable block position. */
public class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(net.minecraft.world.phys.Vec3 pos) { return containing(pos.x, pos.y, pos.z); }

    public BlockPos below() { return new BlockPos(x, y - 1, z); }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    /**
     * Equals only another BlockPos; in Minecraft BlockPos extends Vec3i, whose equals accepts any
     * Vec3i.
     */
    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
