// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        server.addLevel(this);
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public GameRules getGameRules() { return server.getGameRules(); }
    @Override public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    @Override public List<ServerPlayer> players() { return super.players().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList(); }

    /**
     * This stub ignores clearTime and weatherTime and keeps only the two flags; the game also
     * stores both timers in the level data.
     */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }
    /** Particles sent to the players nearby are drawn by their clients only; nothing is kept. */
    public void sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public void resetWeatherCycle() { setWeatherParameters(0, 0, false, false); }
}
