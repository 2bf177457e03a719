/*
 * Adds a requirement line to the list returned by tierLocked. The numbers shown mirror the unlock
 * thresholds enforced in MixinWorldTier.
 */
package com.example.examplemod.mixin.apothic;

import dev.shadowsoffire.apotheosis.client.WorldTierSelectScreen;
import dev.shadowsoffire.apotheosis.tiers.WorldTier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WorldTierSelectScreen.class)
public class MixinWorldTierSelectScreen {

    /**
     * 劫持 tierLocked 方法，在原有的提示列表中加入自定义的等级要求提示
     */
    @Inject(method = "tierLocked", at = @At("RETURN"), cancellable = true)
    private static void addLevelRequirements(WorldTier tier, CallbackInfoReturnable<List<Component>> cir) {
        // The result is copied into a new ArrayList, so the returned list is never modified in
        // place, even if it cannot be changed.
        List<Component> list = new ArrayList<>(cir.getReturnValue());

        // These values duplicate the hostility thresholds in MixinWorldTier, so changing a
        // threshold means editing both files.
        int hostilityRequirement = switch (tier) {
            case HAVEN -> 0;
            case FRONTIER -> 60;
            case ASCENT -> 120;
            case SUMMIT -> 180;
            case PINNACLE -> 300;
        };

        int experienceRequirement = switch (tier) {
            case HAVEN -> 0;
            case FRONTIER -> 80;
            case ASCENT -> 160;
            case SUMMIT -> 240;
            case PINNACLE -> 320;
        };

        // HAVEN has zero requirements and gets no extra line. For SUMMIT, a blank separator is
        // added, then "需要恶意等级: 180，玩家等级: 240".
        if (tier != WorldTier.HAVEN) {
            list.add(Component.empty());
            list.add(Component.literal("需要恶意等级: " + hostilityRequirement + "，玩家等级: " + experienceRequirement).withStyle(ChatFormatting.YELLOW));
        }

        cir.setReturnValue(list);
    }
}
