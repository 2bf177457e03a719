// Stand-in for Spice of Life: Carrot Edition: only the members examplemod uses.
package com.cazsius.solcarrot.tracking;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** Each milestone gives the player one more heart of max health. */
public class MaxHealthHandler {
    private static final ResourceLocation MILESTONE_HEALTH_MODIFIER_ID = ResourceLocation.fromNamespaceAndPath("solcarrot", "health_gained_from_milestones");

    /** Sets the milestone health modifier; true when the bonus changed. */
    public static boolean updateFoodHPModifier(Player player) {
        AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
        double bonus = 2.0 * FoodList.get(player).getProgressInfo().milestonesAchieved();
        AttributeModifier old = maxHealth.getModifier(MILESTONE_HEALTH_MODIFIER_ID);
        if (old != null && old.amount() == bonus) return false;
        maxHealth.addOrUpdateTransientModifier(new AttributeModifier(MILESTONE_HEALTH_MODIFIER_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
        return true;
    }

    /** The new player keeps the old one's foods, and so its bonus. */
    public static void onPlayerClone(PlayerEvent.Clone event) {
        FoodList.get(event.getEntity()).foods.addAll(FoodList.get(event.getOriginal()).foods);
        updateFoodHPModifier(event.getEntity());
    }
}
