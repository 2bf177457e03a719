/*
 * Defines a long-cast blood-school spell that spawns a ring of cave spiders around the caster,
 * scaled by spell level. onCast takes count, health and damage from the helper methods, posts a
 * SpellSummonEvent for each spider, spawns it and ties it to the caster through SummonManager.
 * Every spider goes into one shared SummonedEntitiesCastData, and a single RecastInstance carries
 * that data with the same 12000-tick duration. getUniqueInfo reuses the same helpers, so the
 * tooltip shows the stats a cast would give. When the recast ends, SummonManager's helper decides
 * whether the base handling runs.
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
 * 召唤洞穴蜘蛛法术
 * <p>
 * 按法术等级在施法者周围召唤多只洞穴蜘蛛。
 * 所有蜘蛛共享同一个 RecastInstance 和同一份召唤数据，持续时间相同。
 */
public class SummonCaveSpiderSpell extends AbstractSpell {

    /**
     * Matches the id under which ModSpells registers this spell, and is also passed to each
     * SpellSummonEvent.
     */
    private final ResourceLocation spellId =
            ResourceLocation.fromNamespaceAndPath("examplemod", "summon_cave_spider");

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(SchoolRegistry.BLOOD_RESOURCE)
            .setMaxLevel(10)
            .setCooldownSeconds(120)
            .build();

    public SummonCaveSpiderSpell() {
        this.baseManaCost = 40;
        this.manaCostPerLevel = 8;
        this.baseSpellPower = 2;         // 召唤物伤害随法术强度提升
        this.spellPowerPerLevel = 1;
        this.castTime = 30;              // 1.5 秒施法时间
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
        return Optional.of(SoundEvents.EVOKER_PREPARE_SUMMON);
    }

    @Override
    public ICastDataSerializable getEmptyCastData() {
        return new SummonedEntitiesCastData();
    }

    /**
     * One recast per cast; this value is also fed into the RecastInstance built in onCast.
     */
    @Override
    public int getRecastCount(int spellLevel, @Nullable LivingEntity entity) {
        return 1;
    }

    @Override
    public void onRecastFinished(ServerPlayer serverPlayer, RecastInstance recastInstance, RecastResult recastResult, ICastDataSerializable castDataSerializable) {
        // The base recast-finished handling runs only when SummonManager.recastFinishedHelper
        // returns true.
        if (SummonManager.recastFinishedHelper(serverPlayer, recastInstance, recastResult, castDataSerializable)) {
            super.onRecastFinished(serverPlayer, recastInstance, recastResult, castDataSerializable);
        }
    }

    // ================================================================
    //  数值计算方法
    // ================================================================

    /**
     * 获取召唤蜘蛛数量 - 分级制，随法术等级阶梯增长
     * 1-2级: 1 只, 3-4级: 2 只, 5-7级: 3 只, 8-10级: 4 只,
     * 11-14级: 5 只, 15-18级: 6 只, 19+级: 7 只
     */
    public int getSpiderCount(int spellLevel) {
        // Non-positive levels yield zero spiders; for example, level 6 fails the checks for below
        // 3 and below 5, then returns 3 at the check for below 8.
        if (spellLevel <= 0) return 0;
        if (spellLevel < 3) return 1;
        if (spellLevel < 5) return 2;
        if (spellLevel < 8) return 3;
        if (spellLevel < 11) return 4;
        if (spellLevel < 15) return 5;
        if (spellLevel < 19) return 6;
        return 7;
    }

    /**
     * 计算超出 19 级的额外等级，19 级及以下为 0
     */
    public int getBonusLevels(int spellLevel) {
        // Example: level 22 gives 3, and any level up to 19 gives 0.
        return Math.max(0, spellLevel - 19);
    }

    /** 每只蜘蛛的血量 - 基础 12 + 法术等级成长，超出19级触发增强 */
    public float getSpiderHealth(int spellLevel, LivingEntity caster) {
        int bonus = getBonusLevels(spellLevel);
        // Example at level 20: the bonus is 1, so base = 12 + 40 + 6 = 58, which is then scaled by
        // the caster's entity power multiplier.
        float base = 12.0f + spellLevel * 2.0f + bonus * 6.0f;
        return base * getEntityPowerMultiplier(caster);
    }

    /** 每只蜘蛛的攻击伤害 - 法术强度，超出19级触发增强 */
    public float getSpiderDamage(int spellLevel, LivingEntity caster) {
        int bonus = getBonusLevels(spellLevel);
        // Spell power from the base class, plus 1.5 for each level beyond 19; for example, level
        // 21 adds 3.
        return getSpellPower(spellLevel, caster) + bonus * 1.5f;
    }

    // ================================================================
    //  提示信息 & 施法逻辑
    // ================================================================

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Uses the same helpers as onCast, so for the same caster the tooltip matches the spawned
        // spiders' stats; health and damage are truncated to one decimal.
        return List.of(
                Component.literal("Count: " + getSpiderCount(spellLevel)),
                Component.translatable("ui.irons_spellbooks.hp",
                        Utils.stringTruncation(getSpiderHealth(spellLevel, caster), 1)),
                Component.translatable("ui.irons_spellbooks.damage",
                        Utils.stringTruncation(getSpiderDamage(spellLevel, caster), 1))
        );
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        PlayerRecasts recasts = playerMagicData.getPlayerRecasts();
        // Summons only when the caster has no recast of this spell yet; otherwise only the base
        // onCast runs, so repeated casts do not add more spider groups.
        if (!recasts.hasRecastForSpell(this)) {
            // 创建新的 CastData，记录本次召唤的所有实体
            SummonedEntitiesCastData summonedCastData = new SummonedEntitiesCastData();
            int summonTime = 12000; // 12000 tick = 10 分钟
            int count = getSpiderCount(spellLevel); // 根据等级分级召唤多只

            // Computed once, before the loop, so every spider in this cast gets identical stats.
            float hp = getSpiderHealth(spellLevel, entity);
            float dmg = getSpiderDamage(spellLevel, entity);

            // 循环召唤指定数量的蜘蛛
            for (int i = 0; i < count; i++) {
                // 召唤物实体
                SummonedCaveSpider spider = new SummonedCaveSpider(ModEntities.SUMMONED_CAVE_SPIDER.get(), world);

                // 在玩家身边均匀环绕生成
                double angle = Math.PI * 2 / Math.max(1, count) * i;
                // Example with count 3: the angles 0, 2π/3 and 4π/3 place the spiders 1.5 blocks
                // out at 120° steps, at the caster's height.
                double offsetX = 1.5 * Math.cos(angle);
                double offsetZ = 1.5 * Math.sin(angle);
                spider.moveTo(entity.getX() + offsetX, entity.getY(), entity.getZ() + offsetZ, entity.getYRot(), 0.0f);

                // 应用等级增强属性
                if (spider.getAttribute(Attributes.MAX_HEALTH) != null) {
                    // The base value is raised before setHealth, because setHealth clamps to the
                    // current max health; in the other order, health would stay capped at the
                    // default of 12.
                    spider.getAttribute(Attributes.MAX_HEALTH).setBaseValue(hp);
                    spider.setHealth(hp);
                }
                if (spider.getAttribute(Attributes.ATTACK_DAMAGE) != null) {
                    spider.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(dmg);
                }

                // Posted after the stats are set; the creature returned by getCreature is the one
                // spawned and tracked, so a replacement from a listener carries none of the stats
                // above unless the listener sets them.
                SpellSummonEvent event = new SpellSummonEvent(entity, spider, spellId, spellLevel);
                NeoForge.EVENT_BUS.post(event);

                LivingEntity finalCreature = event.getCreature();
                world.addFreshEntity(finalCreature);
                // Ties each summon to the caster for summonTime ticks and records it in the one
                // cast data object shared by the whole group.
                SummonManager.initSummon(entity, finalCreature, summonTime, summonedCastData);
            }

            // 只创建一个 RecastInstance，所有蜘蛛共用同一份召唤数据
            RecastInstance recastInstance = new RecastInstance(
                    this.getSpellId(),
                    spellLevel,
                    getRecastCount(spellLevel, entity),
                    summonTime,
                    castSource,
                    summonedCastData
            );
            // Added once, after the loop, with the cast data that holds every spider from this
            // cast.
            recasts.addRecast(recastInstance, playerMagicData);
        }

        // Reached whether or not anything was summoned.
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }
}
