package com.example.examplemod.mixin.ironsspellbooks;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 替换 DamageSources 的击退忽略逻辑:
 *
 * 1. 数据结构: Guava Cache<UUID, Integer>
 *    (key=uuid, value=记录时的 tickCount, expireAfterWrite=10s 自动过期)
 * 2. 语义: 对每个 uuid 的记录与当前 tickCount 差值 ≤1 才视为本次调用记录, 取消 knockback;
 *    差值 >1 = 孤儿记录, 静默清除, 不污染后续
 * 3. 通过 @Overwrite 替换 ignoreNextKnockback
 * 4. 用 @Inject(HEAD, cancellable) 在 cancelKnockback 入口直接处理, 跳过原代码
 */
@Pseudo
@Mixin(value = DamageSources.class, remap = false)
public abstract class DamageSourcesFixMixin {

    // 每个 uuid 的最近一次 ignoreNextKnockback 调用 tickCount
    // cancelKnockback 消费后立即 invalidate, 10s 未消费的自动过期
    @Unique
    private static final Cache<UUID, Integer> examplemod$KNOCKBACK_IMMUNES_CACHE =
        CacheBuilder.newBuilder()
            .expireAfterWrite(10, TimeUnit.SECONDS)
            .build();

    /**
     * 替换原版方法体, 改用 Cache 记录 put(uuid, tick),
     * 后续 cancelKnockback 根据 tickCount 差值决定是否取消击退。
     */
    @Overwrite
    public static void ignoreNextKnockback(LivingEntity livingEntity) {
        // Only entities with a server are recorded. Without an entry, the next knockback goes
        // ahead.
        if (livingEntity.getServer() != null) {
            int tickCount = livingEntity.getServer().getTickCount();
            // There is one entry per uuid, so a second call overwrites the tick. The 10s expiry
            // counts from this write.
            examplemod$KNOCKBACK_IMMUNES_CACHE.put(livingEntity.getUUID(), tickCount);
        }
    }

    /**
     * 替换 cancelKnockback 入口, 始终跳过原版逻辑,
     * 按 tickCount 差值判断记录是否属于本次调用:
     *   - 差值 ≤1: 取消 knockback
     *   - 差值 >1: 孤儿残留, 放行击退
     * 有记录时总是 invalidate 该 uuid 对应缓存条目。
     */
    @Inject(method = "cancelKnockback", at = @At("HEAD"), cancellable = true)
    private static void fixCancelKnockback(LivingKnockBackEvent event, CallbackInfo ci) {
        // 跳过原版逻辑
        ci.cancel();

        LivingEntity entity = event.getEntity();
        // The original method is already cancelled, so returning here lets the knockback go ahead.
        if (entity == null || entity.getServer() == null) return;

        UUID uuid = entity.getUUID();
        Integer recordedTick = examplemod$KNOCKBACK_IMMUNES_CACHE.getIfPresent(uuid);
        // getIfPresent never creates an entry, so uuids with nothing recorded leave the cache
        // unchanged.
        if (recordedTick == null) return;  // 无登记, 放行击退

        // A difference of 0 or 1 counts as a match. Example: recorded at tick 100, knockback at
        // 101 is cancelled and at 102 it is not. Either way the entry is removed below.
        int currentTick = entity.getServer().getTickCount();
        // 本次调用的记录: ignoreNextKnockback 与当前同 tick 或至多隔一个 tick
        if (currentTick - recordedTick <= 1) {
            event.setCanceled(true);
        }
        // 无论是否取消, 一次性消费
        examplemod$KNOCKBACK_IMMUNES_CACHE.invalidate(uuid);
    }
}
