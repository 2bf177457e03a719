package com.example.examplemod.mixin.villna;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public class PlayerMixin {

    /**
     * Runs after the rest of die has finished. ServerPlayer.die does not call Player.die, so the
     * server player's own die is the target.
     */
    @Inject(method = "die", at = @At("TAIL"))
    private void examplemod$resetExperienceOnDeath(DamageSource source, CallbackInfo callbackInfo) {
        Player player = (Player) (Object) this;
        if (player.level().isClientSide()) {
            return;
        }

        // Applies only while the player is still dead. The player loses one level and all partial
        // progress, never going below level 0.
        if (player.isDeadOrDying()) {
            player.experienceProgress = 0.0F;
            player.experienceLevel = Math.max(0, player.experienceLevel - 1);
        }
    }
}
