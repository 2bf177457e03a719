// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.server;

import examplehost.ExampleHost;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the server-wide state: levels (each ServerLevel joins at construction), game rules, recipes, and the
 * tasks handed to tell(), which tickServer() runs like the game's task loop: a task runs once tick + 3 < tick count,
 * or at once when the server has time to spare, which tickServer() always has.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final Deque<TickTask> pendingTasks = new ArrayDeque<>();
    private int tickCount;

    public GameRules getGameRules() { return gameRules; }
    public RegistryAccess registryAccess() { return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY); }
    /** The server runs in the game directory. */
    public Path getServerDirectory() { return FMLPaths.GAMEDIR.get(); }
    /** The recipes the host loaded from the data (one game: server and client levels share them). */
    public RecipeManager getRecipeManager() { return ExampleHost.get().recipeManager; }
    @Nullable public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }

    public int getTickCount() { return tickCount; }
    public void tell(TickTask task) { pendingTasks.add(task); }

    /** One server tick: the count goes up, ServerTickEvent.Post is posted, then every queued task runs (tasks queued while running wait for the next tick). */
    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        List<TickTask> due = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        due.forEach(TickTask::run);
    }
}
