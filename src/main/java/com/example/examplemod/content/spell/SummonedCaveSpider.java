/*
 * Defines the cave spider mob spawned by the spider spell, linked to its summoner through
 * IMagicSummon. Its goals keep it near the summoner and pick targets around the summoner's fights.
 * Its melee hits use the spell's damage source and add poison. Damage filtering, death, removal
 * and unsummoning go through the IMagicSummon helpers. createAttributes supplies defaults, and the
 * spell overwrites max health and attack damage at summon time.
 */
package com.example.examplemod.content.spell;

import com.example.examplemod.registry.ModEntities;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericCopyOwnerTargetGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericFollowOwnerGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericHurtByTargetGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericOwnerHurtByTargetGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericOwnerHurtTargetGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericProtectOwnerTargetGoal;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 召唤洞穴蜘蛛实体
 * <p>
 * 继承 CaveSpider，攻击命中时附加中毒（7 秒）
 */
public class SummonedCaveSpider extends CaveSpider implements IMagicSummon {

    public SummonedCaveSpider(EntityType<? extends SummonedCaveSpider> entityType, Level level) {
        super(entityType, level);
        this.xpReward = 0;  // 召唤物不给经验
    }

    /**
     * The spell's onCast uses the type-and-level constructor instead and links the owner through
     * SummonManager.initSummon afterwards.
     */
    public SummonedCaveSpider(Level level, LivingEntity owner) {
        this(ModEntities.SUMMONED_CAVE_SPIDER.get(), level);
        SummonManager.setOwner(this, owner);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take priority: floating, then leaping, then melee, then following the
        // summoner, with strolling and looking at players last.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(3, new LeapAtTargetGoal(this, 0.4F));
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.2D, true));
        this.goalSelector.addGoal(6, new GenericFollowOwnerGoal(this, this::getSummoner, 1.0, 15.0f, 3.0f, false, 25.0f));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));

        // Target order: whatever hurts the owner, then what the owner attacks, then the owner's
        // own target, then whoever hurts the spider (the predicate matches only the summoner), and
        // finally owner protection.
        this.targetSelector.addGoal(1, new GenericOwnerHurtByTargetGoal(this, this::getSummoner));
        this.targetSelector.addGoal(2, new GenericOwnerHurtTargetGoal(this, this::getSummoner));
        this.targetSelector.addGoal(3, new GenericCopyOwnerTargetGoal(this, this::getSummoner));
        this.targetSelector.addGoal(4, new GenericHurtByTargetGoal(this, e -> e == this.getSummoner()).setAlertOthers());
        this.targetSelector.addGoal(5, new GenericProtectOwnerTargetGoal(this, this::getSummoner));
    }

    /**
     * 攻击目标，同样应用剧毒
     */
    @Override
    public boolean doHurtTarget(Entity target) {
        // The damage source comes from the registered spell with this spider and its summoner;
        // super is not called, so this replaces the vanilla cave spider attack and its poison.
        AbstractSpell spell = ModSpells.SUMMON_CAVE_SPIDER.get();
        boolean hit = Utils.doMeleeAttack(this, target, spell.getDamageSource(this, this.getSummoner()));
        if (hit && target instanceof LivingEntity livingTarget) {
            // 命中即施加 7 秒中毒
            livingTarget.addEffect(new MobEffectInstance(MobEffects.POISON, 140, 0), this);
        }
        return hit;
    }

    @Override
    public boolean isAlliedTo(Entity other) {
        // Either the vanilla team check or the summon helper is enough to count another entity as
        // an ally.
        return super.isAlliedTo(other) || isAlliedHelper(other);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage that the helper says to ignore returns false before any vanilla handling.
        return shouldIgnoreDamage(source) ? false : super.hurt(source, amount);
    }

    @Override
    public void die(DamageSource damageSource) {
        // The summon helper runs before super.die.
        onDeathHelper();  // 召唤物死亡处理
        super.die(damageSource);
    }

    @Override
    public void onRemovedFromLevel() {
        // The summon helper runs before the vanilla removal.
        onRemovedHelper(this);  // 召唤物移除处理
        super.onRemovedFromLevel();
    }

    @Override
    public void onUnSummon() {
        // Only the server spawns the 15-particle puff and discards the spider; on the client this
        // does nothing.
        if (!this.level().isClientSide) {
            MagicManager.spawnParticles(this.level(), ParticleTypes.POOF, this.getX(), this.getY() + 0.2, this.getZ(), 15, 0.3, 0.3, 0.3, 0.02, false);
            this.setRemoved(RemovalReason.DISCARDED);
        }
    }

    /**
     * Defaults for this entity type; because the spell overwrites max health and attack damage,
     * only movement speed and follow range keep these values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 12.0D)  // 基础 HP，召唤时会被法术数值覆盖
                .add(Attributes.MOVEMENT_SPEED, 0.35D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D)  // 基础伤害，召唤时会被法术数值覆盖
                .add(Attributes.FOLLOW_RANGE, 20.0D);
    }
}
