package com.example.examplemod.mixin.solcarrot;

import com.cazsius.solcarrot.tracking.FoodList;
import com.cazsius.solcarrot.tracking.MaxHealthHandler;
import com.cazsius.solcarrot.tracking.ProgressInfo;
import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.skill.PlayerSkillData;
import com.example.examplemod.skill.SyncSkillDataPayload;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Redirects Sol Carrot milestone health handling to the mod's Skill MP system.
 *
 * <ul>
 *   <li>On every food HP update: sync the player's completed milestone count to
 *       {@link PlayerSkillData#updateFoodMilestones(int, int)} and sync to client.</li>
 *   <li>On player clone: Sol Carrot's handler is cancelled.</li>
 * </ul>
 */
@Mixin(value = MaxHealthHandler.class, remap = false)
public abstract class MaxHealthHandlerMixin {

    /** The Sol Carrot modifier ID used for the milestone health modifier. */
    @Shadow @Final private static ResourceLocation MILESTONE_HEALTH_MODIFIER_ID;

    // ---- updateFoodHPModifier ------------------------------------------------

    /**
     * Replaces Sol Carrot's health update: syncs the player's cumulative
     * milestone count to their Skill MP and pushes a {@link SyncSkillDataPayload}
     * to the owning client.
     */
    @Inject(method = "updateFoodHPModifier", at = @At("HEAD"), cancellable = true)
    private static void onUpdateFoodHPModifier(
            Player player,
            CallbackInfoReturnable<Boolean> cir) {

        // Ensure the SolCarrot health modifier is strictly removed to prevent stacking
        AttributeInstance maxHealthAttr = player.getAttribute(Attributes.MAX_HEALTH);
        // Removal runs before the client-side check so both sides drop the modifier. A leftover
        // modifier would keep adding max health on top of the Skill MP rewards.
        if (maxHealthAttr != null && maxHealthAttr.getModifier(MILESTONE_HEALTH_MODIFIER_ID) != null) {
            maxHealthAttr.removeModifier(MILESTONE_HEALTH_MODIFIER_ID);
        }

        // The client returns false without touching skill data. Milestone counts and the sync
        // payload come only from the server.
        if (player.level().isClientSide) {
            cir.setReturnValue(false);
            return;
        }

        // milestonesAchieved is the cumulative count, so updateFoodMilestones receives a running
        // total rather than a delta.
        ProgressInfo info = FoodList.get(player).getProgressInfo();
        int milestonesAchieved = info.milestonesAchieved();

        PlayerSkillData skillData = player.getData(ModAttachments.SKILL_DATA.get());
        // One skill point is granted per completed milestone.
        int pointsPerMilestone = 1;
        boolean hasChanged = skillData.updateFoodMilestones(milestonesAchieved, pointsPerMilestone);

        // The payload goes out only when updateFoodMilestones reports a change. Repeated updates
        // with the same milestone count send nothing.
        if (hasChanged && player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new SyncSkillDataPayload(skillData));
        }

        // Report whether the skill data changed
        cir.setReturnValue(hasChanged);
    }

    // ---- onPlayerClone -------------------------------------------------------

    /**
     * Cancels Sol Carrot's player-clone handler.
     */
    @Inject(method = "onPlayerClone", at = @At("HEAD"), cancellable = true)
    private static void onPlayerClone(PlayerEvent.Clone event, CallbackInfo ci) {
        // Cancelling at HEAD means none of Sol Carrot's clone logic runs for any clone event.
        ci.cancel();
    }
}
