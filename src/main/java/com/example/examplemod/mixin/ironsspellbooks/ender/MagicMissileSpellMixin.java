/*
 * Replaces the magic missile cast with a staggered burst of five projectiles when the caster's
 * missile swarm attribute is 1 or more and the level is a server level; otherwise the original
 * onCast runs unchanged. Cancelling at HEAD skips the whole original body. Each missile is then
 * scheduled through DelayedServerTasks at 0, 4, 8, 12 and 16 ticks. Each task checks again that
 * the caster is alive and searches for enemies at that moment. It then spawns a
 * MagicMissileProjectile above the caster's head and aims it.
 */
package com.example.examplemod.mixin.ironsspellbooks.ender;

import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.util.DelayedServerTasks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.spells.magic_missile.MagicMissileProjectile;
import io.redspace.ironsspellbooks.spells.ender.MagicMissileSpell;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MagicMissileSpell.class, remap = false)
public class MagicMissileSpellMixin {

    /**
     * 拦截原版魔法飞弹的发射事件。如果玩家持有“飞弹蜂群”属性，
     * 取消原版施放，转而每隔 4 游戏刻发射一发，共 5 发，
     * 每发朝向附近的敌人，没有敌人时朝向视线前方。
     */
    @Inject(method = "onCast", at = @At("HEAD"), cancellable = true)
    private void injectSwarmMissiles(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        AttributeInstance attr = entity.getAttribute(ModAttributes.MAGIC_MISSILE_SWARM.getDelegate());
        if (attr != null && attr.getValue() >= 1.0) {
            if (world instanceof ServerLevel serverLevel) {
                // The cancel comes after the server-level check, so on a client level the original
                // method still runs.
                ci.cancel();

                // Each missile deals 0.4 times the spell power, so power 10 gives 4 per missile
                // and 20 if all five hit.
                float damage = ((MagicMissileSpell) (Object) this).getSpellPower(spellLevel, entity) * 0.4F;
                int missileCount = 5;

                // 发射 5 道飞弹，间隔 4 游戏刻发射
                for (int i = 0; i < missileCount; i++) {
                    // The lambda needs an effectively final copy of i; it sets the delay (index ×
                    // 4) and the sound pitch.
                    int index = i;
                    DelayedServerTasks.schedule(serverLevel.getServer(), index * 4, () -> {
                        // If the caster dies during the 16-tick burst, the remaining missiles are
                        // dropped.
                        if (!entity.isAlive()) return;

                        // 搜索施法者周围 20 格内的敌人
                        AABB detectionBox = entity.getBoundingBox().inflate(20.0);
                        // Enemies are searched again for each missile, in the caster's hitbox
                        // grown by 20 blocks on every side, leaving out the caster and allies.
                        List<LivingEntity> enemies = serverLevel.getEntitiesOfClass(LivingEntity.class, detectionBox, e -> e != entity && !e.isAlliedTo(entity));

                        // 在施法者头顶附近随机生成
                        Vec3 spawnPos = entity.getEyePosition().add((Math.random() - 0.5) * 2.0, 0.8 + Math.random() * 0.8, (Math.random() - 0.5) * 2.0);

                        // 发射载体（复用原版魔法飞弹实体）
                        MagicMissileProjectile missile = new MagicMissileProjectile(world, entity);
                        // The spawn point was offset from the eyes by [-1, 1) on x and z and by
                        // 0.8 to 1.6 upward.
                        missile.setPos(spawnPos);
                        // Damage is set on the projectile before it is shot and added to the
                        // world.
                        missile.setDamage(damage);

                        // 瞄准敌对目标或向正前方飞行
                        Vec3 shootDir;
                        // The first entity returned is used, with no sorting by distance, so
                        // missiles in one burst can all pick the same target; the aim runs from
                        // the spawn point to the centre of that target's hitbox.
                        if (!enemies.isEmpty()) {
                            shootDir = enemies.get(0).getBoundingBox().getCenter().subtract(spawnPos).normalize();
                        } else {
                            // With no enemies in range, the missile flies along the caster's
                            // current look direction.
                            shootDir = entity.getLookAngle();
                        }

                        missile.shoot(shootDir);
                        world.addFreshEntity(missile);
                        // The pitch rises by 0.1 per missile, from 1.6 on the first to 2.0 on the
                        // fifth.
                        entity.playSound(SoundEvents.AMETHYST_BLOCK_HIT, 1.2F, 1.6F + index * 0.1F);
                    });
                }
            }
        }
    }
}
