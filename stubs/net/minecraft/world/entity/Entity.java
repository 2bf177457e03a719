// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import org.jetbrains.annotations.Nullable;

/** Plain entity state: position, rotation, motion, tags, persistent data, removal. Movement does not collide. */
public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    public int tickCount;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    /** The rotation at the previous tick (drawing interpolates from it). */
    public float yRotO, xRotO;

    private boolean noGravity;
    private Pose pose = Pose.STANDING;
    @Nullable private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    @Nullable private CompoundTag persistentData;
    private int remainingFireTicks, ticksFrozen;
    @Nullable private Entity vehicle;
    /** Set when the motion changed in a way clients must be told of. */
    public boolean hurtMarked;
    public float fallDistance;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }

    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getY(double heightScale) { return position.y + getBbHeight() * heightScale; }
    public double getEyeY() { return position.y + getEyeHeight(); }
    /**
     * Always 0.85 of the height here; Minecraft gives some types their own eye height, such as
     * 1.62 for players.
     */
    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public Vec3 position() { return position; }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void setPos(Vec3 pos) { position = pos; }
    /**
     * Leaves yRotO and xRotO untouched; Minecraft's moveTo also resets the previous position and
     * rotation.
     */
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); setYRot(yRot); setXRot(xRot); }
    public void moveTo(Vec3 pos) { setPos(pos); }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public float getYRot() { return yRot; }
    /**
     * Non-finite values are stored here; Minecraft ignores them for both rotations.
     */
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    /** Moves by the given offset (no block collision here). */
    public void move(MoverType type, Vec3 offset) { setPos(position.add(offset)); }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public void setPose(Pose pose) { this.pose = pose; }

    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
    }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(new Vec3(x, y, z)); }
    public double distanceToSqr(Vec3 pos) { return position.distanceToSqr(pos); }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }
    /** Unit vector of where the entity faces (yaw 0 is +Z, pitch positive looks down). */
    public Vec3 getViewVector(float partialTicks) {
        // partialTicks is ignored; Minecraft interpolates from the previous rotation.
        double pitch = Math.toRadians(getXRot()), yaw = Math.toRadians(-getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public Vec3 getLookAngle() { return getViewVector(1.0F); }
    public Vec3 getForward() { return getViewVector(1.0F); }
    public void resetFallDistance() { fallDistance = 0; }
    @Nullable public net.minecraft.server.MinecraftServer getServer() { return level.getServer(); }
    /** Played at the entity for everyone nearby. */
    public void playSound(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) {
        // Always NEUTRAL and never skipped; Minecraft uses the entity's own sound source and stays
        // quiet for silent entities.
        level.playSound(null, getX(), getY(), getZ(), sound, net.minecraft.sounds.SoundSource.NEUTRAL, volume, pitch);
    }

    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public void clearFire() { remainingFireTicks = 0; }
    public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }
    /** Frozen through after 140 ticks in powder snow. */
    public boolean isFullyFrozen() { return ticksFrozen >= 140; }

    @Nullable public Entity getVehicle() { return vehicle; }
    /**
     * Always succeeds and adds no passenger to the vehicle; Minecraft checks whether riding is
     * allowed and links both sides.
     */
    public boolean startRiding(Entity vehicle) { this.vehicle = vehicle; return true; }
    public void stopRiding() { vehicle = null; }

    public void tick() { baseTick(); }
    /**
     * Only counts ticks: fire and freeze timers are never advanced here, unlike Minecraft's
     * baseTick.
     */
    public void baseTick() { tickCount++; }

    public boolean hurt(DamageSource source, float amount) { return false; }
    /** Scoreboard teams are not modelled, so nothing is allied by default. */
    public boolean isAlliedTo(Entity other) { return false; }
    public void gameEvent(Holder<GameEvent> event) {}

    public Set<String> getTags() { return tags; }
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    @Nullable public RemovalReason getRemovalReason() { return removalReason; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    /** Marks the entity removed and takes it out of its level; onRemovedFromLevel runs if it was in the level. */
    public void setRemoved(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        if (level.removeEntity(this)) onRemovedFromLevel();
    }
    public void onRemovedFromLevel() {}

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
    }
}
