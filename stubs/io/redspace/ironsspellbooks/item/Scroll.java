// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.item;

import net.minecraft.world.item.Item;

/** A one-use spell scroll; its spell is in its spell container. */
public class Scroll extends Item {
    public Scroll() { super(new Item.Properties().stacksTo(1)); }
}
