// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.level;

import examplehost.ExampleHost;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import org.jetbrains.annotations.Nullable;

/** A world without blocks: a plain list of entities, the time, the weather, and the sounds played in it. */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    /**
     * Each level owns a separate GameRules in this stub; in vanilla every dimension of a server
     * reads the one set held in the world's saved data, so a change made in one shows in all.
     */
    private final GameRules gameRules = new GameRules();
    private final PotionBrewing potionBrewing = PotionBrewing.bootstrap();
    protected long dayTime, gameTime;
    protected boolean raining, thundering;
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public net.minecraft.world.Difficulty difficulty = net.minecraft.world.Difficulty.NORMAL;

    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.dimensionType = new DimensionType(dimension != NETHER && dimension != END, dimension == NETHER);
    }

    private static ResourceKey<Level> key(String id) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(id)); }

    public boolean isClientSide() { return isClientSide; }
    public net.minecraft.world.Difficulty getDifficulty() { return difficulty; }
    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return dimensionType; }
    public RandomSource getRandom() { return random; }
    /**
     * Always null in this stub, even for a level that is not client-side, whereas vanilla's server
     * level returns its server.
     */
    @Nullable public MinecraftServer getServer() { return null; }
    public GameRules getGameRules() { return gameRules; }
    public RecipeManager getRecipeManager() { return ExampleHost.get().recipeManager; }
    public PotionBrewing potionBrewing() { return potionBrewing; }
    public RegistryAccess registryAccess() { return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY); }
    public DamageSources damageSources() { return damageSources; }

    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public boolean isRaining() { return raining; }

    /** Adds the entity unless a listener cancels its EntityJoinLevelEvent. */
    public boolean addFreshEntity(Entity entity) {
        // Unlike vanilla's server level, which refuses an entity whose UUID is already present,
        // this appends the entity even when one with the same UUID is already listed.
        if (entity.isRemoved() || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)).isCanceled()) return false;
        return entities.add(entity);
    }
    /** Called by Entity.setRemoved; true if the entity was in this level. */
    public boolean removeEntity(Entity entity) { return entities.remove(entity); }
    public Iterable<Entity> getAllEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    @Nullable public Player getPlayerByUUID(java.util.UUID uuid) {
        for (Player p : players()) if (p.getUUID().equals(uuid)) return p;
        return null;
    }
    /** There are no blocks: every position holds air. */
    public net.minecraft.world.level.block.state.BlockState getBlockState(net.minecraft.core.BlockPos pos) { return net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(); }
    public List<? extends Player> players() { return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }
    /** Particles are drawn by the client only; nothing is kept. */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
}
