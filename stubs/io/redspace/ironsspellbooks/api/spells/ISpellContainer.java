// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.registries.ComponentRegistry;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** The spells an item holds (a scroll holds one), kept as its spell_container component. */
public interface ISpellContainer {
    SpellData getSpellAtIndex(int index);

    boolean isEmpty();

    static boolean isSpellContainer(ItemStack stack) { return stack.has(ComponentRegistry.SPELL_CONTAINER); }

    static ISpellContainer get(ItemStack stack) { return stack.get(ComponentRegistry.SPELL_CONTAINER); }

    static void createScrollContainer(AbstractSpell spell, int spellLevel, ItemStack stack) {
        stack.set(ComponentRegistry.SPELL_CONTAINER, new Spells(List.of(new SpellData(spell, spellLevel))));
    }

    record Spells(List<SpellData> spells) implements ISpellContainer {
        @Override public SpellData getSpellAtIndex(int index) { return index < spells.size() ? spells.get(index) : SpellData.EMPTY; }

        @Override public boolean isEmpty() { return spells.isEmpty(); }

    }
}
