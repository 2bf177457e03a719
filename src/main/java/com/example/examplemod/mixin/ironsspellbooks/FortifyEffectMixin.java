package com.example.examplemod.mixin.ironsspellbooks;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * 接管 FortifyEffect 开始时的护盾设置。
 *
 * 核心逻辑：
 * 1. 取消原版直接设置 AbsorptionAmount 的逻辑。
 * 2. 本次增幅 = MaxHP 5% * (amplifier + 1)，叠加到当前护盾上。
 * 3. 以 ADD_VALUE 修饰符将最大吸收 (Max Absorption) 属性提高本次增幅。
 */
@Mixin(targets = "io.redspace.ironsspellbooks.effect.FortifyEffect")
public class FortifyEffectMixin {

    /**
     * Removing and re-adding under this one id keeps at most a single modifier from this effect on
     * the entity.
     */
    @Unique
    private static final ResourceLocation FORTIFY_MODIFIER_ID =
        ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "mobeffect_fortify");

    /**
     * 劫持 setAbsorptionAmount 调用，完全接管其逻辑。
     * pAmplifier: 效果等级 (0, 1, 2...)
     */
    @WrapOperation(
        method = "onEffectStarted",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;setAbsorptionAmount(F)V"
        )
    )
    private void modifyAbsorptionAmount(
            LivingEntity entity,
            float originalCalculatedAmount,
            Operation<Void> original,
            LivingEntity pLivingEntity,
            int pAmplifier
    ) {
        // 1. 计算本次获得的护盾额度: (Amplifier + 1) * MaxHP * 5%
        float addedAbsorption = (pAmplifier + 1) * entity.getMaxHealth() * 0.05f;

        // 2. 更新 Max Absorption 属性
        AttributeInstance maxAbsorptionAttr = entity.getAttribute(Attributes.MAX_ABSORPTION);
        // Entities without the attribute still get the absorption below. Only the cap is left
        // unraised. Example: MaxHP 40 at amplifier 1 gives 2 × 40 × 0.05 = 4.
        if (maxAbsorptionAttr != null) {
            // Re-applying the effect replaces the cap bonus, with at least this one's amount and
            // enough that the stacked absorption below is not clamped by setAbsorptionAmount. The
            // amount the original call computed is not used.
            maxAbsorptionAttr.removeModifier(FORTIFY_MODIFIER_ID);
            maxAbsorptionAttr.addTransientModifier(new AttributeModifier(
                FORTIFY_MODIFIER_ID,
                Math.max(addedAbsorption, entity.getAbsorptionAmount() + addedAbsorption - maxAbsorptionAttr.getValue()),
                AttributeModifier.Operation.ADD_VALUE
            ));

        }
        // 3. 重新覆盖最终的护盾值
        // 当前护盾 + 本次增幅
        original.call(entity, entity.getAbsorptionAmount() + addedAbsorption);
    }
}
