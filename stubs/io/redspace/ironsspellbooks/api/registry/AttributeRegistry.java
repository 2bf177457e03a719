// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

/** Iron's Spellbooks' attributes, registered under irons_spellbooks ids; each defaults to 1 (a multiplier). */
public class AttributeRegistry {
    public static final Holder<Attribute> SPELL_RESIST = register("spell_resist"), CAST_TIME_REDUCTION = register("cast_time_reduction"),
            FIRE_SPELL_POWER = register("fire_spell_power"), ICE_SPELL_POWER = register("ice_spell_power"),
            LIGHTNING_SPELL_POWER = register("lightning_spell_power"), HOLY_SPELL_POWER = register("holy_spell_power"),
            EVOCATION_SPELL_POWER = register("evocation_spell_power"), NATURE_SPELL_POWER = register("nature_spell_power"),
            ELDRITCH_SPELL_POWER = register("eldritch_spell_power");

    /** ISS's own mod-bus listener: players get all of these. */
    public static void addToPlayers(EntityAttributeModificationEvent event) {
        BuiltInRegistries.ATTRIBUTE.holders().filter(h -> h.key().location().getNamespace().equals("irons_spellbooks")).forEach(h -> event.add(EntityType.PLAYER, h));
    }

    private static Holder<Attribute> register(String id) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", id),
                new RangedAttribute("attribute.irons_spellbooks." + id, 1.0, 0.0, 1024.0));
    }
}
