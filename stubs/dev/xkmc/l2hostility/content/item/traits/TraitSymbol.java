// Stand-in for L2Hostility: only the members examplemod uses.
package dev.xkmc.l2hostility.content.item.traits;

import dev.xkmc.l2hostility.content.traits.base.MobTrait;
import dev.xkmc.l2hostility.init.registrate.LHTraits;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/** A trait's item: the trait registered under the item's own id. */
public class TraitSymbol extends Item {
    public TraitSymbol(Properties properties) { super(properties); }

    public MobTrait get() { return LHTraits.TRAITS.get(BuiltInRegistries.ITEM.getKey(this)); }
}
