// Stand-in for L2Hostility: only the members examplemod uses.
package dev.xkmc.l2hostility.init.registrate;

import dev.xkmc.l2core.capability.attachment.GeneralCapabilityHolder;
import dev.xkmc.l2hostility.content.capability.mob.MobTraitCap;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

public class LHMiscs {
    public static final Entry<LivingEntity, MobTraitCap> MOB = new Entry<>(new GeneralCapabilityHolder<>(MobTraitCap::new));

    public static final Holder<Attribute> EXTRA_DIFFICULTY = Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE,
            ResourceLocation.fromNamespaceAndPath("l2hostility", "extra_difficulty"), new RangedAttribute("attribute.l2hostility.extra_difficulty", 0, 0, 10000));

    /** L2Hostility's own mod-bus listener: players get extra_difficulty (what their gear adds to their level). */
    public static void addToPlayers(EntityAttributeModificationEvent event) { event.add(EntityType.PLAYER, EXTRA_DIFFICULTY); }

    public record Entry<E extends LivingEntity, T>(GeneralCapabilityHolder<E, T> type) {}
}
