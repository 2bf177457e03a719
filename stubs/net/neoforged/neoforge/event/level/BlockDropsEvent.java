// Stand-in for NeoForge 21.1: only the members examplemod uses.
package net.neoforged.neoforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import org.jetbrains.annotations.Nullable;

/** The item entities a broken block is about to drop; listeners may add to them. */
public class BlockDropsEvent extends Event {
    /**
     * Unlike NeoForge's BlockDropsEvent, this one cannot be cancelled and carries no experience or
     * tool, so listeners can only change the drop list.
     */
    private final ServerLevel level;
    private final BlockPos pos;
    private final BlockState state;
    private final List<ItemEntity> drops;
    @Nullable private final Entity breaker;

    public BlockDropsEvent(ServerLevel level, BlockPos pos, BlockState state, List<ItemEntity> drops, @Nullable Entity breaker) {
        this.level = level;
        this.pos = pos;
        this.state = state;
        this.drops = drops;
        this.breaker = breaker;
    }

    public ServerLevel getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getState() { return state; }
    public List<ItemEntity> getDrops() { return drops; }
    @Nullable public Entity getBreaker() { return breaker; }
}
