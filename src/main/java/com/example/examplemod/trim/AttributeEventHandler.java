package com.example.examplemod.trim;

import com.example.examplemod.registry.ModDataComponents;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

/**
 * Item Attribute Modifier Injection
 *
 * Listens to ItemAttributeModifierEvent to inject runeword attributes.
 * This approach is fully data-driven via runeword JSON files.
 */
@EventBusSubscriber(modid = "examplemod")
public class AttributeEventHandler {

    @SubscribeEvent
    public static void onItemAttributeModifier(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();

        // A stack without the runeword component gets no extra modifiers, and the event's existing
        // modifiers are left as they are.
        String wordId = stack.get(ModDataComponents.ACTIVE_RUNEWORD.get());
        if (wordId == null) {
            return;
        }

        // An id with no loaded definition is skipped silently; this happens when a reload drops a
        // runeword that stacks still carry.
        RunewordDefinition def = RunewordManager.RUNEWORDS.get(wordId);
        if (def == null) {
            return;
        }

        // Determine the equipment slot group from the item
        EquipmentSlotGroup validSlot = getApplicableSlotGroup(stack);

        for (int i = 0; i < def.attributes().size(); i++) {
            RunewordDefinition.AttrMod mod = def.attributes().get(i);

            // Resolve the attribute by ResourceLocation from the registry
            var attrHolderOpt = BuiltInRegistries.ATTRIBUTE.getHolder(mod.attribute());
            // An unknown attribute id skips only this entry, and later entries still apply.
            if (attrHolderOpt.isEmpty()) {
                continue;
            }
            var attrHolder = attrHolderOpt.get();

            // Convert operation string to Minecraft enum
            AttributeModifier.Operation operation = switch (mod.operation()) {
                case "MULTIPLY_BASE" -> AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
                case "MULTIPLY_TOTAL" -> AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
                default -> AttributeModifier.Operation.ADD_VALUE;
            };

            // The index i keeps ids distinct when one attribute is listed twice; word "x" on a
            // chestplate gives "examplemod:runeword_x_chest_0". wordId must hold only valid
            // resource path characters, or this throws.
            ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath(
                    "examplemod",
                    "runeword_" + wordId + "_" + validSlot.getSerializedName() + "_" + i);

            AttributeModifier modifier = new AttributeModifier(modifierId, mod.amount(), operation);

            event.addModifier(attrHolder, modifier, validSlot);
        }
    }

    /**
     * Determines the EquipmentSlotGroup for an ItemStack:
     * armor pieces use their own slot, everything else uses MAINHAND.
     */
    private static EquipmentSlotGroup getApplicableSlotGroup(ItemStack stack) {
        // Offhand, body and non-armor slots all fall through to MAINHAND.
        var slotType = stack.getItem().getEquipmentSlot(stack);
        // The item hook is null unless an item overrides it; vanilla armour names its slot by type.
        if (slotType == null && stack.getItem() instanceof ArmorItem armor) slotType = armor.getType().getSlot();
        if (slotType != null && slotType.getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
            return EquipmentSlotGroup.bySlot(slotType);
        }
        return EquipmentSlotGroup.MAINHAND;
    }
}
