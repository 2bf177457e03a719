/*
 * Rewrites the stat column of each row that the upgrade menu's addEntry builds. It does this the
 * same way as the augment screen: the second component goes through ArtifactStatFormatter.format
 * with the entry, the level of the artifact in current, and the main-stat flag.
 */
package com.example.examplemod.mixin.l2artifacts;

import com.example.examplemod.util.ArtifactStatFormatter;

import dev.xkmc.l2artifacts.content.core.ArtifactStats;
import dev.xkmc.l2artifacts.content.core.StatEntry;
import dev.xkmc.l2artifacts.content.search.upgrade.UpgradeMenuScreen;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = UpgradeMenuScreen.class, remap = false)
public class UpgradeScreenMixin {

    // @Shadow on a private field is the correct Mixin syntax for accessing a target field
    @Shadow
    @Nullable
    private ArtifactStats current;

    @Inject(method = "addEntry", at = @At("RETURN"), cancellable = true)
    private void modifyAddEntry(boolean main, StatEntry entry, @Nullable StatEntry old, CallbackInfoReturnable<Component[]> cir) {
        Component[] ans = cir.getReturnValue();

        // Skips the rewrite when the array has no stat column or no artifact is loaded, because
        // current.level() needs a non-null current.
        if (ans == null || ans.length < 2 || current == null) return;

        ans[1] = ArtifactStatFormatter.format(ans[1], entry, current.level(), main);

        cir.setReturnValue(ans);
    }
}
