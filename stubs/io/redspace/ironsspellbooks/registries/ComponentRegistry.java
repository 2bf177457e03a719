// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Iron's Spellbooks' item components, registered under irons_spellbooks ids. */
public class ComponentRegistry {
    public static final DataComponentType<ISpellContainer> SPELL_CONTAINER = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spell_container"), DataComponentType.<ISpellContainer>builder().build());
}
