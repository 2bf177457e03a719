/*
 * A trait symbol item whose description key comes from its trait: when get() returns a trait, that
 * trait's description id is used, otherwise the default item key.
 */
package com.example.examplemod.compat.l2hostility;

import dev.xkmc.l2hostility.content.item.traits.TraitSymbol;
import dev.xkmc.l2hostility.content.traits.base.MobTrait;

import net.minecraft.world.item.Item;

public class SpellTraitSymbol extends TraitSymbol {

    public SpellTraitSymbol(Item.Properties props) {
        super(props);
    }

    @Override
    protected String getOrCreateDescriptionId() {
        MobTrait trait = this.get();
        if (trait != null) {
            return trait.getDescriptionId();
        }
        return super.getOrCreateDescriptionId();
    }
}
