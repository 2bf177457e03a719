/*
 * Registers three entries under the examplemod namespace for every name in SLOTS: a Curios-backed
 * equipment slot, a slot group wrapping that slot, and an Apotheosis loot category for items in
 * the matching curios tag. onRegister runs once per registry event and acts only on the three
 * registries it recognises. The group step looks up slots stored by the first step, and the
 * category step reads groups stored by the second, so those registries must fire in that order.
 * REGISTERED_GROUPS is the state shared between registration and getGroupForStack.
 */
package com.example.examplemod.compat;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apothic_attributes.api.ALObjects;
import dev.shadowsoffire.apothic_attributes.compat.CurioEquipmentSlot;
import dev.shadowsoffire.apothic_attributes.modifiers.EntityEquipmentSlot;
import dev.shadowsoffire.apothic_attributes.modifiers.EntitySlotGroup;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.RegisterEvent;

import top.theillusivec4.curios.api.CuriosApi;

public class ModLootCategories {

    public static final String MODID = "examplemod";
    /**
     * Keyed by the bare slot name, such as "ring", not by the full id. It stays empty until the
     * slot-group registry fires, so lookups made before then return null.
     */
    public static final Map<String, EntitySlotGroup> REGISTERED_GROUPS = new HashMap<>();

    public static final String[] SLOTS = {
            "ring", "necklace", "belt", "charm", "head", "body", "bracelet",
            "back", "hands", "feet", "curio",
            "artifact_belt", "artifact_body", "artifact_bracelet",
            "artifact_head", "artifact_necklace"
    };

    public static void onRegister(RegisterEvent event) {

        // 1. Enregistrement des slots d'équipement
        if (event.getRegistryKey().equals(ALObjects.BuiltInRegs.ENTITY_EQUIPMENT_SLOT.key())) {
            event.register(ALObjects.BuiltInRegs.ENTITY_EQUIPMENT_SLOT.key(), helper -> {
                for (String s : SLOTS) {
                    helper.register(ResourceLocation.fromNamespaceAndPath(MODID, s), new CurioEquipmentSlot(s));
                }
            });
        }

        // 2. Enregistrement des groupes de slots
        if (event.getRegistryKey().equals(ALObjects.BuiltInRegs.ENTITY_SLOT_GROUP.key())) {
            event.register(ALObjects.BuiltInRegs.ENTITY_SLOT_GROUP.key(), helper -> {
                for (String s : SLOTS) {
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MODID, s);
                    // A slot missing from the equipment-slot registry gets no group, and so no
                    // loot category either.
                    Holder<EntityEquipmentSlot> holder = ALObjects.BuiltInRegs.ENTITY_EQUIPMENT_SLOT.getHolder(id).orElse(null);
                    if (holder != null) {
                        EntitySlotGroup group = new EntitySlotGroup(id, HolderSet.direct(holder));
                        helper.register(id, group);
                        REGISTERED_GROUPS.put(s, group);
                    }
                }
            });
        }

        // 3. Enregistrement des catégories de loot Apoth
        if (event.getRegistryKey().equals(Apoth.BuiltInRegs.LOOT_CATEGORY.key())) {
            event.register(Apoth.BuiltInRegs.LOOT_CATEGORY.key(), helper -> {
                for (String s : SLOTS) {
                    EntitySlotGroup group = REGISTERED_GROUPS.get(s);
                    if (group != null) {
                        helper.register(ResourceLocation.fromNamespaceAndPath(MODID, s),
                                new LootCategory(stack -> stack.is(ItemTags.create(ResourceLocation.parse("curios:" + s))), group, 500));
                    }
                }
            });
        }
    }

    /**
     * Trouve le groupe correspondant au premier slot curios de l'item
     */
    public static EntitySlotGroup getGroupForStack(ItemStack stack) {
        var slots = CuriosApi.getItemStackSlots(stack, true);
        if (!slots.isEmpty()) {
            // Only the first key the returned map yields is tried; a slot name outside SLOTS drops
            // through to the fallback.
            String firstSlot = slots.keySet().iterator().next();
            if (REGISTERED_GROUPS.containsKey(firstSlot)) {
                return REGISTERED_GROUPS.get(firstSlot);
            }
        }
        // Falls back to the "curio" group, or to the "necklace" group when there is no "curio"
        // entry; the result is null if neither was registered.
        return REGISTERED_GROUPS.getOrDefault("curio", REGISTERED_GROUPS.get("necklace"));
    }
}
