package com.example.examplemod.client;

import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * Client-only, so these model classes are never loaded on a dedicated server.
 */
@EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ModClientModelEvents {

    @SubscribeEvent
    public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        // This map holds the baked models for this resource reload; an entry put here replaces the
        // model the game uses for that location.
        Map<ModelResourceLocation, BakedModel> models = event.getModels();

        // Items we substitute models for
        redirectItemModel(models, "portable_furnace", "furnace");
        // Each call maps one item's inventory model onto a vanilla model; order does not matter
        // because no call reads an entry another call writes.
        redirectItemModel(models, "portable_stonecutter", "stonecutter");
        redirectItemModel(models, "portable_anvil", "anvil");
        redirectItemModel(models, "portable_brewing_stand", "brewing_stand");
    }

    // Redirect the inventory model of myItemName to the model of vanillaItemName.
    private static void redirectItemModel(Map<ModelResourceLocation, BakedModel> models,
                                            String myItemName, String vanillaItemName) {
        // Model location of the vanilla block item
        ModelResourceLocation vanillaLocation = new ModelResourceLocation(
                ResourceLocation.withDefaultNamespace(vanillaItemName), "inventory");

        // Model location we want to override for our item
        ModelResourceLocation myLocation = new ModelResourceLocation(
                ResourceLocation.fromNamespaceAndPath("examplemod", myItemName), "inventory");

        // If the vanilla model is absent, the item keeps its own model instead of being mapped to
        // null.
        BakedModel vanillaModel = models.get(vanillaLocation);
        if (vanillaModel != null) {
            // Put the vanilla block-item model at our item's inventory location.
            models.put(myLocation, vanillaModel);
        }
    }
}
