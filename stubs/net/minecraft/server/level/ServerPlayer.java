// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/** Keeps respawn point, stats and the open menu as plain state. */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    @Nullable private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.containing(0, 64, 0), 0.0F, profile);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public void setRespawnPosition(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (pos != null && sendMessage && !(pos.equals(respawnPosition) && dimension.equals(respawnDimension))) {
            sendSystemMessage(Component.translatable("block.minecraft.set_spawn"));
        }
        respawnPosition = pos;
        respawnDimension = pos != null ? dimension : Level.OVERWORLD;
        respawnAngle = pos != null ? angle : 0.0F;
        respawnForced = pos != null && forced;
    }
    @Nullable public BlockPos getRespawnPosition() { return respawnPosition; }

    public void awardStat(Stat<?> stat, int amount) { stats.merge(stat, amount, Integer::sum); }
    public void resetStat(Stat<?> stat) { stats.put(stat, 0); }

    /** A server player's tick: the living tick, then the open menu's broadcastChanges. */
    @Override public void tick() { super.tick(); containerMenu.broadcastChanges(); }

    /** Closes the current menu and opens the provider's, under the next container id. */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    /** The open menu is told it was closed (menus save or return their items there), then the inventory is current again. */
    @Override
    public void closeContainer() {
        containerMenu.removed(this);
        super.closeContainer();
    }
}
