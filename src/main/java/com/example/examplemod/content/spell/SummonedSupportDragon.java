/*
 * Turns the vanilla ender dragon into a summon that trails its owner ten blocks overhead and fires
 * large fireballs at the nearest enemy. Only the base entity tick runs. On the server the vanilla
 * phase is kept at hovering, and tick itself does the steering, target choice, aiming and firing.
 * No goals are registered, and aiStep only re-applies no-gravity. The fireball cooldown is the one
 * piece of combat state kept between ticks, and setSpellPower supplies the level that sets
 * explosion power. When the owner is gone or dead, the server unsummons the dragon with a puff of
 * particles.
 */
package com.example.examplemod.content.spell;

import com.example.examplemod.registry.ModEntities;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A simplified ender dragon used as a summoned spell support.
 * Follows the owner, hovers high in the air, and fires large fireballs at nearby enemies.
 */
public class SummonedSupportDragon extends EnderDragon implements IMagicSummon {
    /**
     * Vertical offset above the owner's Y position that the dragon flies toward.
     */
    private static final double HOVER_HEIGHT = 10.0;
    /**
     * Value put back into fireballCooldown after a shot. The counter only drops on ticks where an
     * enemy is found, so shots come at most every 61 such ticks: 60 counting ticks plus the firing
     * tick.
     */
    private static final int FIREBALL_INTERVAL = 60;
    /**
     * Added to each side of the bounding box, so the enemy search covers a box reaching 32 blocks
     * past the dragon's extent, not a sphere.
     */
    private static final double TARGET_RANGE = 32.0;

    /**
     * Ticks left before the next shot; 0 means the next tick that has an enemy fires.
     */
    private int fireballCooldown = 0;

    private float spellDamage = 8.0F;
    /**
     * Read by tryShootFireball as the explosion power, with a floor of 1.
     */
    private int spellLevel = 1;
    /**
     * Drops no experience, and gravity is off from spawn so the hand-driven motion in tick isn't
     * pulled down.
     */
    public SummonedSupportDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        this.xpReward = 0;
        this.setNoGravity(true);
    }

    /**
     * Always reports the mod's registered dragon type, whatever type was passed to the
     * constructor.
     */
    @Override
    public EntityType<?> getType() {
        return ModEntities.SUMMONED_SUPPORT_DRAGON.get();
    }

    /**
     * Applies the caster's spell damage and spell level.
     * @param damage the spell damage
     * @param level the spell level
     */
    public void setSpellPower(float damage, int level) {
        this.spellDamage = damage;
        this.spellLevel = level;
    }

    /**
     * Left empty so no goals are added.
     */
    @Override
    protected void registerGoals() {
    }

    /**
     * Replaces the inherited AI step, so nothing here moves or steers the dragon; tick does that.
     * Gravity is switched off again on each call.
     */
    @Override
    public void aiStep() {
        // Disable vanilla dragon AI entirely
        this.setNoGravity(true);
    }

    /**
     * Calls baseTick rather than super.tick, so the inherited living-entity and dragon tick code
     * is skipped and all flight, targeting and animation below is done by hand.
     */
    @Override
    public void tick() {
        super.baseTick();
        // Keep the vanilla phase manager in hovering so it doesn't interfere
        if (!this.level().isClientSide && this.getPhaseManager().getCurrentPhase().getPhase() != EnderDragonPhase.HOVERING) {
            this.getPhaseManager().setPhase(EnderDragonPhase.HOVERING);
        }

        // A summoner that is absent or not a living entity counts as no owner.
        LivingEntity owner = this.getSummoner() instanceof LivingEntity le ? le : null;

        // On the client the tick simply stops; only the server removes the summon.
        if (owner == null || !owner.isAlive()) {
            if (!this.level().isClientSide) {
                this.onUnSummon();
            }
            return;
        }

        // Follow the owner at hover height
        Vec3 target = new Vec3(owner.getX(), owner.getY() + HOVER_HEIGHT, owner.getZ());
        Vec3 delta = target.subtract(this.position());

        // Steer a fraction of the way toward the target for smooth flight
        Vec3 motion = delta.scale(0.08);
        // Cap max speed
        if (motion.lengthSqr() > 0.25) {
            // A squared length over 0.25 means a speed above 0.5 blocks per tick. At 10 blocks
            // away the step is 0.8 and is cut to 0.5; at 5 blocks away it is 0.4 and passes
            // unchanged.
            motion = motion.normalize().scale(0.5);
        }
        // Motion is overwritten each tick rather than added to, then applied with collision
        // through move.
        this.setDeltaMovement(motion);
        this.move(MoverType.SELF, this.getDeltaMovement());

        // Find nearest enemy and face it, shoot fireballs
        LivingEntity enemy = this.findNearestEnemy(owner);
        // The fireball cooldown only counts down on ticks where an enemy is in range.
        if (enemy != null) {
            faceEntity(enemy);
            tryShootFireball(enemy);
        } else {
            // Face the owner when no target
            faceEntity(owner);
        }

        // Wing flapping animation
        this.flapTime += 0.1f;
        // Loops the wing phase back to 0 once it passes 1.0.
        if (this.flapTime > 1.0f) {
            this.flapTime = 0.0f;
        }

        // Dragon breath particles
        if (this.level().isClientSide && this.tickCount % 4 == 0) {
            // Client only, every fourth tick: one particle at a random spot within 2 blocks
            // sideways and up to 2 blocks above the dragon's feet, with no velocity.
            this.level().addParticle(ParticleTypes.DRAGON_BREATH,
                    this.getX() + (this.random.nextDouble() - 0.5) * 4,
                    this.getY() + this.random.nextDouble() * 2,
                    this.getZ() + (this.random.nextDouble() - 0.5) * 4,
                    0, 0, 0);
        }
    }

    /**
     * Returns the closest entity by squared distance among living entities in the search box that
     * are alive, are not the owner, are not allied through the summon helper and are not creative
     * players. Returns null when none qualify.
     */
    @Nullable
    private LivingEntity findNearestEnemy(LivingEntity owner) {
        List<LivingEntity> candidates = this.level().getEntitiesOfClass(
                LivingEntity.class,
                this.getBoundingBox().inflate(TARGET_RANGE),
                e -> e != owner
                        && e.isAlive()
                        && !this.isAlliedHelper(e)
                        && !(e instanceof Player p && p.isCreative())
        );
        return candidates.stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(this)))
                .orElse(null);
    }

    /**
     * Sets yaw, head and body rotation to point along the horizontal line to the target and leaves
     * pitch unchanged. A target straight along +Z gives atan2 of 90 degrees and a yaw of 0.
     */
    private void faceEntity(LivingEntity target) {
        double dx = target.getX() - this.getX();
        double dz = target.getZ() - this.getZ();
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        this.setYRot(yaw);
        this.yHeadRot = yaw;
        this.yBodyRot = yaw;
    }

    /**
     * Server only. Each call either spends one tick of cooldown or fires and resets the cooldown
     * to FIREBALL_INTERVAL.
     */
    private void tryShootFireball(LivingEntity target) {
        if (this.level().isClientSide) return;
        if (fireballCooldown > 0) {
            fireballCooldown--;
            return;
        }
        fireballCooldown = FIREBALL_INTERVAL;

        // Aim at the target
        Vec3 look = this.getViewVector(1.0f);
        // Direction runs from the dragon's mid-height to the target's mid-height; the look vector
        // only sets the spawn point.
        double dx = target.getX() - this.getX();
        double dy = target.getY(0.5) - this.getY(0.5);
        double dz = target.getZ() - this.getZ();

        // Spawn a large fireball directed toward the target; explosion power scales with spell level
        int explosionPower = Math.max(1, this.spellLevel);
        // A spell level of 0 or below still gives explosion power 1.
        LargeFireball fireball =
                new LargeFireball(
                        this.level(), this, new Vec3(dx, dy, dz), explosionPower);
        // Spawns the fireball 4 blocks out along the look vector horizontally, at the dragon's
        // mid-height.
        fireball.setPos(
                this.getX() + look.x * 4,
                this.getY(0.5),
                this.getZ() + look.z * 4
        );
        this.level().addFreshEntity(fireball);

        // Play dragon sound
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.ENDER_DRAGON_SHOOT,
                SoundSource.HOSTILE, 1.0f, 1.0f);
    }

    /**
     * Server side, spawns a 40-particle poof around the dragon and then discards it. Nothing
     * happens on the client.
     */
    @Override
    public void onUnSummon() {
        if (!this.level().isClientSide) {
            MagicManager.spawnParticles(
                    this.level(), ParticleTypes.POOF,
                    this.getX(), this.getY() + 2, this.getZ(),
                    40, 2.0, 1.0, 2.0, 0.05, false);

            this.setRemoved(RemovalReason.DISCARDED);
        }
    }

    /**
     * Replaces the inherited death handling without calling it. On the server the summon helper
     * runs and an explosion burst shows. Then, on both sides, health is set to zero, the entity is
     * removed as killed and a death game event fires.
     */
    @Override
    public void die(DamageSource damageSource) {
        if (!this.level().isClientSide) {
            this.onDeathHelper();
            MagicManager.spawnParticles(this.level(), ParticleTypes.EXPLOSION_EMITTER,
                    this.getX(), this.getY() + 4, this.getZ(),
                    10, 4, 2, 4, 0.0, false);
        }
        this.setHealth(0.0F);
        this.remove(RemovalReason.KILLED);
        this.gameEvent(GameEvent.ENTITY_DIE);
    }

    /**
     * The summon helper runs before the inherited removal.
     */
    @Override
    public void onRemovedFromLevel() {
        this.onRemovedHelper(this);
        super.onRemovedFromLevel();
    }

    /**
     * Counts as allied either by the usual team rules or through the summon helper.
     */
    @Override
    public boolean isAlliedTo(Entity entity) {
        return super.isAlliedTo(entity) || this.isAlliedHelper(entity);
    }

    /**
     * Damage that shouldIgnoreDamage flags is refused, returning false before the inherited hurt
     * is reached.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        return shouldIgnoreDamage(source) ? false : super.hurt(source, amount);
    }

    /**
     * Starts from the ender dragon's attribute set and sets health to 100, speed to 0.15 and
     * follow range to 40 for this entity.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return EnderDragon.createAttributes()
                .add(Attributes.MAX_HEALTH, 100.0)
                .add(Attributes.MOVEMENT_SPEED, 0.15)
                .add(Attributes.FOLLOW_RANGE, 40.0);
    }
}
