/*
 * Shows the mob's computed attack damage in red on the Jade entity tooltip, using the
 * "actual_attack" value that the server provider stores. Its uid matches the server provider's
 * uid.
 */
package com.example.examplemod.compat.jade;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum MobAttackClientProvider implements IEntityComponentProvider {
    INSTANCE;

    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        // The key is absent when the server skipped the entity, for example when it has no attack
        // attribute; a stored 0, as on Peaceful, is hidden below.
        if (!data.contains("actual_attack")) return;

        double damage = data.getDouble("actual_attack");

        // Rien à afficher si les dégâts sont nuls
        if (damage <= 0) return;

        tooltip.add(Component.translatable("jade.examplemod.attack_damage", String.format("%.1f", damage))
                .withStyle(ChatFormatting.RED));
    }

    @Override
    public ResourceLocation getUid() {
        return ResourceLocation.fromNamespaceAndPath("examplemod", "mob_attack");
    }
}
