// Stand-in for Apotheosis: only the members examplemod uses.
package dev.shadowsoffire.apotheosis.loot;

import dev.shadowsoffire.apothic_attributes.modifiers.EntitySlotGroup;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A kind of gear for affix loot: which items belong, which slots it uses, and its priority among categories. */
public class LootCategory {
    private final Predicate<ItemStack> validator;
    private final EntitySlotGroup slots;
    private final int priority;

    public LootCategory(Predicate<ItemStack> validator, EntitySlotGroup slots, int priority) {
        this.validator = validator;
        this.slots = slots;
        this.priority = priority;
    }

    public boolean isValid(ItemStack stack) { return validator.test(stack); }

    public EntitySlotGroup getSlots() { return slots; }


    public ResourceLocation getKey() { return dev.shadowsoffire.apotheosis.Apoth.BuiltInRegs.LOOT_CATEGORY.getKey(this); }

    /** The category of items that belong to none ("none"). */
    public boolean isNone() { return getKey().getPath().equals("none"); }

    public String getDescId() { return "loot_category." + getKey().getNamespace() + "." + getKey().getPath(); }
}
