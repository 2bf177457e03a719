/*
 * Narrows WorldTier.isUnlocked after it returns: a tier the original check unlocks stays unlocked
 * only if the player's L2Hostility difficulty level and experience level both reach that tier's
 * thresholds.
 */
package com.example.examplemod.mixin.apothic;

import dev.shadowsoffire.apotheosis.tiers.WorldTier;
import dev.xkmc.l2hostility.content.logic.DifficultyLevel;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WorldTier.class)
public class MixinWorldTier {

    /**
     * 注入 isUnlocked 方法，增加 L2Hostility 恶意等级和玩家等级的限制
     */
    @Inject(method = "isUnlocked", at = @At("RETURN"), cancellable = true)
    private static void checkCustomRequirements(Player player, WorldTier tier, CallbackInfoReturnable<Boolean> cir) {
        boolean originalUnlocked = cir.getReturnValue();

        // This hook only narrows the result, so an original false stays false.
        if (!originalUnlocked) {
            return;
        }

        int hostilityLevel = DifficultyLevel.ofAny(player);
        int playerLevel = player.experienceLevel;

        // These thresholds must match the ones shown in MixinWorldTierSelectScreen. For example,
        // ASCENT with hostility 150 and player level 100 gives false, because 100 is less than
        // 160.
        boolean valid = switch (tier) {
            case HAVEN -> true;
            case FRONTIER -> hostilityLevel >= 60 && playerLevel >= 80;
            case ASCENT -> hostilityLevel >= 120 && playerLevel >= 160;
            case SUMMIT -> hostilityLevel >= 180 && playerLevel >= 240;
            case PINNACLE -> hostilityLevel >= 300 && playerLevel >= 320;
        };
        cir.setReturnValue(valid);
    }
}
