/*
 * Gives a player a random short buff whenever they kill a pig, cow, sheep or chicken, handled on
 * the server only. The killer is read from the damage source's entity, so a kill whose source
 * entity is not a player gives nothing.
 */
package com.example.examplemod.event;

import java.util.List;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "examplemod")
public class AnimalKillRewardHandler {

    // 动物被杀死后可获得的随机药水效果
    private static final List<Holder<MobEffect>> REWARD_EFFECTS = List.of(
            MobEffects.MOVEMENT_SPEED,      // 速度
            MobEffects.DAMAGE_BOOST,        // 力量
            MobEffects.DAMAGE_RESISTANCE,   // 抗性提升
            MobEffects.ABSORPTION,          // 伤害吸收
            MobEffects.DIG_SPEED            // 急迫
    );

    /**
     * Shared across all deaths and used only to pick an index into REWARD_EFFECTS.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        
        // 忽略客户端事件
        if (victim.level().isClientSide()) return;

        // 判定是否是我们指定的动物被“玩家”击杀
        boolean isTargetAnimal = victim instanceof Pig || victim instanceof Cow || victim instanceof Sheep || victim instanceof Chicken;
        
        // getEntity is the attacker behind the damage, so a player's projectile kill also counts.
        // The index is uniform over the list size, so each of the five effects is equally likely,
        // and the effect is applied straight to the killer.
        if (isTargetAnimal && event.getSource().getEntity() instanceof Player player) {
            // 随机选择一个药水效果
            Holder<MobEffect> chosenEffect = REWARD_EFFECTS.get(RANDOM.nextInt(REWARD_EFFECTS.size()));
            
            // 给予玩家该药水效果，持续20秒(400tick)，等级为 I (0)
            int duration = 400;
            int amplifier = 0;
            player.addEffect(new MobEffectInstance(chosenEffect, duration, amplifier));
        }
    }
}
