/*
 * Adds one extra-difficulty modifier to each item stack that has other attribute modifiers, with a
 * value equal to how many of those modifiers there are. It runs at lowest priority so modifiers
 * added by other handlers are counted. Existing extra-difficulty entries are left out of the count
 * so the value doesn't feed on itself. The modifier id comes from a per-stack UUID stored in a
 * data component, so each stack keeps one stable id across recomputations.
 */
package com.example.examplemod.event;

import com.example.examplemod.registry.ModDataComponents;

import dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiers;
import dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiersEvent;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * 按物品上属性修饰器的数量，为其添加等量的 l2hostility 额外难度属性修饰器。
 */
@EventBusSubscriber
public class ApothicAttributeDifficultyHandler {

    private static final ResourceLocation EXTRA_DIFF_RL = ResourceLocation.fromNamespaceAndPath("l2hostility", "extra_difficulty");

    /**
     * Assigns a random UUID the first time a stack is seen and stores it on the stack, so later
     * calls return the same value. This writes to the stack while its attributes are being
     * computed.
     */
    private static UUID getOrCreateInstanceUuid(ItemStack stack) {
        UUID uuid = stack.get(ModDataComponents.ITEM_INSTANCE_UUID.get());
        if (uuid == null) {
            uuid = UUID.randomUUID();
            stack.set(ModDataComponents.ITEM_INSTANCE_UUID.get(), uuid);
        }
        return uuid;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onStackAttributeModifiers(StackAttributeModifiersEvent event) {
        ItemStack stack = event.getItemStack();
        
        // Throws if the extra-difficulty attribute isn't registered, so every stack event fails in
        // that case.
        Holder<Attribute> difficultyHolder = BuiltInRegistries.ATTRIBUTE.getHolder(EXTRA_DIFF_RL)
                .orElseThrow(() -> new IllegalStateException("Attribute not found: " + EXTRA_DIFF_RL));

        // 过滤掉我们自己可能已经注入过的 extra_difficulty 属性，防止自我叠加
        List<StackAttributeModifiers.Entry> validModifiers = event.getModifiers().stream()
                .filter(entry -> !difficultyHolder.equals(entry.attribute()))
                .toList();

        // A sword with attack damage and attack speed modifiers counts 2 and gets +2 extra
        // difficulty.
        long validModifierCount = validModifiers.size();
        
        // 如果没有任何有效的属性修饰器（或者只有我们的属性），不做处理
        if (validModifierCount <= 0) return;

        // The slot group is taken from the first counted modifier, so the difficulty modifier
        // applies only in that entry's slots.
        UUID instanceUuid = getOrCreateInstanceUuid(stack);
        // Dashes are removed, so the id path is the prefix followed by 32 lowercase hex digits.
        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("examplemod", "extra_difficulty/" + instanceUuid.toString().replace("-", ""));
        
        // 直接使用替换修饰器，在确保唯一ID的前提下完全覆盖原数值
        event.replaceModifier(difficultyHolder,
                new AttributeModifier(modifierId, validModifierCount, AttributeModifier.Operation.ADD_VALUE),
                validModifiers.getFirst().slots());
    }
}
