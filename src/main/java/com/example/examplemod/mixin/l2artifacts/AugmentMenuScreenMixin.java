/*
 * Rewrites the stat column of each row that the augment menu's addEntry builds. After the original
 * method returns, the second component of its result array is passed to
 * ArtifactStatFormatter.format with the row's entry, the level of the artifact the screen holds in
 * current, and whether the row is the main stat.
 */
package com.example.examplemod.mixin.l2artifacts;

import com.example.examplemod.util.ArtifactStatFormatter;

import dev.xkmc.l2artifacts.content.core.ArtifactStats;
import dev.xkmc.l2artifacts.content.core.StatEntry;
import dev.xkmc.l2artifacts.content.search.upgrade.AugmentMenuScreen;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AugmentMenuScreen.class, remap = false)
public class AugmentMenuScreenMixin {

    // @Shadow on a private field is the correct Mixin syntax for accessing a target field
    @Shadow
    @Nullable
    private ArtifactStats current;

    @Inject(method = "addEntry", at = @At("RETURN"), cancellable = true)
    private void modifyAddEntry(boolean main, StatEntry entry, StatEntry old, boolean lit_name, boolean lit_stat, CallbackInfoReturnable<Component[]> cir) {
        Component[] ans = cir.getReturnValue();

        // Keeps the original result when there is no second element to rewrite or no artifact is
        // loaded, since current.level() would throw on null.
        if (ans == null || ans.length < 2 || current == null) return;

        ans[1] = ArtifactStatFormatter.format(ans[1], entry, current.level(), main);

        cir.setReturnValue(ans);
    }
}
