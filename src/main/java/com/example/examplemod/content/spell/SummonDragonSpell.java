/*
 * Defines a legendary, long-cast evocation spell that spawns one support dragon above the caster
 * for a time that grows with level. onCast takes the duration, health and fireball damage from the
 * helper methods and applies them to the dragon. It then posts a SpellSummonEvent, spawns the
 * resulting creature and registers it with SummonManager. One RecastInstance records the same
 * duration and cast data. getUniqueInfo reuses the helpers for the tooltip, and recast completion
 * goes through SummonManager's helper before the base handling.
 */
package com.example.examplemod.content.spell;

import com.example.examplemod.registry.ModEntities;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellSummonEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerRecasts;
import io.redspace.ironsspellbooks.capabilities.magic.RecastInstance;
import io.redspace.ironsspellbooks.capabilities.magic.RecastResult;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.capabilities.magic.SummonedEntitiesCastData;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

/**
 * 召唤支援巨龙法术
 * <p>
 * 在施法者上空召唤一只巨龙，在一段时间内协助战斗。
 * 持续时间与血量随法术等级提升，火球伤害随法术强度提升。
 */
public class SummonDragonSpell extends AbstractSpell {

    /**
     * Matches the id under which ModSpells registers this spell, and is also passed to the
     * SpellSummonEvent.
     */
    private final ResourceLocation spellId =
            ResourceLocation.fromNamespaceAndPath("examplemod", "summon_dragon");

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.EVOCATION_RESOURCE)
            .setMaxLevel(5) // 最高 5 级
            .setCooldownSeconds(300) // 5 分钟冷却
            .build();

    public SummonDragonSpell() {
        this.baseManaCost = 200;
        this.manaCostPerLevel = 40;
        this.baseSpellPower = 8;
        this.spellPowerPerLevel = 3;
        this.castTime = 60; // 3 秒长施法
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        // 龙吼
        return Optional.of(SoundEvents.ENDER_DRAGON_GROWL);
    }

    @Override
    public ICastDataSerializable getEmptyCastData() {
        return new SummonedEntitiesCastData();
    }

    @Override
    public int getRecastCount(int spellLevel, @Nullable LivingEntity entity) {
        // One recast per cast; passed into the RecastInstance built in onCast.
        return 1;
    }

    @Override
    public void onRecastFinished(ServerPlayer serverPlayer,
                                  RecastInstance recastInstance,
                                  RecastResult recastResult,
                                  ICastDataSerializable castData) {
        // The base recast-finished handling runs only when SummonManager.recastFinishedHelper
        // returns true.
        if (SummonManager.recastFinishedHelper(serverPlayer, recastInstance, recastResult, castData)) {
            super.onRecastFinished(serverPlayer, recastInstance, recastResult, castData);
        }
    }

    /**
     * 持续时间：基础 5 分钟 (6000 tick)，每升 1 级增加 2 分钟。
     */
    public int getSupportDuration(int spellLevel) {
        // Example: level 1 gives 1200 * 7 = 8400 ticks (7 minutes), and level 5 gives 1200 * 15 =
        // 18000 ticks (15 minutes).
        return 1200 * (5 + spellLevel * 2); // 返回值是 tick（20 tick = 1 秒）
    }

    public float getDragonHealth(int spellLevel, LivingEntity caster) {
        // Example: level 3 gives 100 + 150 = 250, before the caster's entity power multiplier.
        return (100.0f + spellLevel * 50.0f) * getEntityPowerMultiplier(caster);
    }

    public float getFireballDamage(int spellLevel, LivingEntity caster) {
        // 1.5 times the base-class spell power for this level and caster; this value is handed to
        // the dragon as its fireball damage.
        return getSpellPower(spellLevel, caster) * 1.5f;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Integer division by 1200 gives whole minutes, exact here because the duration is always
        // a multiple of 1200; health is shown without decimals and damage with one. The interval
        // line is fixed text, not computed.
        return List.of(
                Component.literal("支援时长: " + getSupportDuration(spellLevel) / 1200 + " 分钟"),
                Component.translatable("ui.irons_spellbooks.hp",
                        Utils.stringTruncation(getDragonHealth(spellLevel, caster), 0)),
                Component.translatable("ui.irons_spellbooks.damage",
                        Utils.stringTruncation(getFireballDamage(spellLevel, caster), 1)),
                Component.literal("火球间隔: 3 秒")
        );
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        PlayerRecasts recasts = playerMagicData.getPlayerRecasts();

        // Summons only when the caster has no recast of this spell yet, so recasting cannot add a
        // second dragon.
        if (!recasts.hasRecastForSpell(this)) {
            SummonedEntitiesCastData summonedData = new SummonedEntitiesCastData();
            // The same tick count goes to initSummon and to the RecastInstance.
            int summonTime = getSupportDuration(spellLevel);

            float hp = getDragonHealth(spellLevel, entity);
            float dmg = getFireballDamage(spellLevel, entity);

            // 创建 1 只支援巨龙
            SummonedSupportDragon dragon = new SummonedSupportDragon(ModEntities.SUMMONED_SUPPORT_DRAGON.get(), world);
            // 巨龙很大，从高一点的天上降下
            dragon.moveTo(entity.getX(), entity.getY() + 10.0, entity.getZ(), entity.getYRot(), 0.0f);

            // Max health is raised before setHealth, because setHealth clamps to the current
            // maximum.
            if (dragon.getAttribute(Attributes.MAX_HEALTH) != null) {
                dragon.getAttribute(Attributes.MAX_HEALTH).setBaseValue(hp);
                dragon.setHealth(hp);
            }
            // Damage and level are handed over before the event, so a replacement creature from a
            // listener does not receive them.
            dragon.setSpellPower(dmg, spellLevel); // 设置火球伤害

            SpellSummonEvent event = new SpellSummonEvent(entity, dragon, spellId, spellLevel);
            NeoForge.EVENT_BUS.post(event);

            // The spawned and tracked creature is whatever the event ends up holding, which may
            // differ from the dragon built above.
            LivingEntity finalDragon = event.getCreature();
            world.addFreshEntity(finalDragon);
            SummonManager.initSummon(entity, finalDragon, summonTime, summonedData);

            // 注册到 RecastInstance 中
            RecastInstance recastInstance = new RecastInstance(
                    this.getSpellId(),
                    spellLevel,
                    getRecastCount(spellLevel, entity),
                    summonTime,
                    castSource,
                    summonedData
            );
            // Stores the single summon's cast data in the recast, keyed by this spell's id.
            recasts.addRecast(recastInstance, playerMagicData);
        }

        // Runs in every case, including when a recast already existed and nothing was summoned.
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }
}
