/*
 * Changes how an active Luck effect merges with a newly applied Luck effect, leaving every other
 * effect to the normal update. Finite durations are combined by weighting each by two to the power
 * of its amplifier, keeping the higher amplifier and turning the summed weight back into a
 * duration. An infinite duration on either side makes the result infinite. The ambient, visible
 * and icon flags then follow the incoming effect, and the returned boolean reports whether
 * anything changed.
 */
package com.example.examplemod.mixin.villna;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MobEffectInstance.class)
public class MobEffectInstanceMixin {
    @Shadow private int amplifier;
    @Shadow private int duration;
    @Shadow private boolean ambient;
    @Shadow private boolean visible;
    @Shadow private boolean showIcon;
    @Shadow private MobEffectInstance hiddenEffect;

    @Inject(method = "update", at = @At("HEAD"), cancellable = true)
    private void onUpdate(MobEffectInstance other, CallbackInfoReturnable<Boolean> cir) {
        MobEffectInstance self = (MobEffectInstance) (Object) this;
        
        // Only intercept Luck
        if (!self.getEffect().is(MobEffects.LUCK)) {
            return;
        }

        int currentAmp = this.amplifier;
        int incomingAmp = other.getAmplifier();
        
        int currentDur = this.duration;
        int incomingDur = other.getDuration();
        
        boolean changed = false;
        
        // A duration of -1 marks an infinite effect, so weighting is applied only when both sides
        // are finite.
        if (currentDur != -1 && incomingDur != -1) {
            // Non-infinite duration scaling
            // Each level is weighted by 2^amplifier; the total weighted duration is kept
            double currentWeight = Math.pow(2.0, currentAmp);
            double incomingWeight = Math.pow(2.0, incomingAmp);
            
            double totalEnergy = (currentWeight * currentDur) + (incomingWeight * incomingDur);
            
            // The new amplifier represents the higher tier achieved
            int finalAmp = Math.max(currentAmp, incomingAmp);
            double finalWeight = Math.pow(2.0, finalAmp);
            
            // Example: amplifier 0 for 100 ticks plus amplifier 1 for 50 ticks gives 1*100 + 2*50
            // = 200, which at amplifier 1 becomes 200 / 2 = 100 ticks.
            int finalDur = (int) Math.round(totalEnergy / finalWeight);
            
            // Clamping happens after the duration is computed, so the duration is derived from the
            // unclamped amplifier's weight.
            finalAmp = Math.max(0, Math.min(255, finalAmp)); // Cap at 255
            finalDur = Math.max(1, finalDur); // Ensure it stays active
            
            if (this.amplifier != finalAmp || this.duration != finalDur) {
                this.amplifier = finalAmp;
                this.duration = finalDur;
                changed = true;
            }
        } else {
            // Infinite duration logic: Infinite -1 takes over everything!
            int finalAmp = Math.max(currentAmp, incomingAmp);
            if (this.amplifier != finalAmp) {
                this.amplifier = finalAmp;
                changed = true;
            }
            if (this.duration != -1) {
                this.duration = -1;
                changed = true;
            }
        }
        
        // Drop any hidden effect
        if (this.hiddenEffect != null) {
            this.hiddenEffect = null;
            changed = true;
        }
        
        // A non-ambient incoming effect replaces an ambient one
        if (!other.isAmbient() && this.ambient || changed) {
            this.ambient = other.isAmbient();
            changed = true;
        }
        
        if (other.isVisible() != this.visible) {
            this.visible = other.isVisible();
            changed = true;
        }

        if (other.showIcon() != this.showIcon) {
            this.showIcon = other.showIcon();
            changed = true;
        }
        
        // Setting the return value cancels the original update, so Luck never reaches the vanilla
        // merge logic.
        cir.setReturnValue(changed);
    }
}
