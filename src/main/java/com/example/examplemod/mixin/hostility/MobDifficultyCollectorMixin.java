package com.example.examplemod.mixin.hostility;

import com.example.examplemod.Config;

import dev.xkmc.l2hostility.content.logic.MobDifficultyCollector;
import dev.xkmc.l2hostility.init.data.LHConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * L2Hostility 修改器: 将 trait_chance 中的 Math.min 硬顶改为软饱和曲线.
 *
 * 新逻辑: 见 Config.L2H_TRAIT_CHANCE_* — 连续渐近曲线
 *
 * 注意: 只拦截 trait_chance 内的 min(DD)D 调用
 */
@Mixin(MobDifficultyCollector.class)
public class MobDifficultyCollectorMixin {

    @Redirect(method = "trait_chance",
              at = @At(value = "INVOKE", target = "Ljava/lang/Math;min(DD)D"))
    private double examplemod$softSaturation(double chance, double level) {
        // Step 1: 沿用原公式算线性值 (level / slope)
        double slope = LHConfig.SERVER.initialTraitChanceSlope.get();
        // A slope of zero or below would divide by zero or flip the sign, so this falls back to
        // the original min(chance, level).
        if (slope <= 0) return Math.min(chance, level);
        double lv = level / slope;

        // Step 2: 从 Config 读取参数
        double softCap    = Config.L2H_TRAIT_CHANCE_SOFT_CAP.get();
        double halfLevel  = Config.L2H_TRAIT_CHANCE_HALF_LEVEL.get();
        double floor      = Config.L2H_TRAIT_CHANCE_FLOOR.get();

        // Step 3: 渐近饱和曲线 softCap × (1 - 0.5^(lv / halfLevel))
        //   - 结果限制在 [floor, softCap] 区间内
        double sat = softCap * (1.0 - Math.pow(0.5, lv / halfLevel));

        // The floor is applied before the cap, so a floor above softCap still ends at softCap.
        // Example: softCap 0.8 and halfLevel 10 give 0.4 at lv 10 and 0.6 at lv 20.
        if (sat < floor) sat = floor;
        if (sat > softCap) sat = softCap;
        return sat;
    }
}
