// Stand-in for Curios API: only the members examplemod uses.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.ISlotType;

public class CuriosApi {
    /** The slot types an item fits: one per item tag "curios:<slot>" that holds it, in tag order. */
    public static Map<String, ISlotType> getItemStackSlots(ItemStack stack, boolean isClientSide) {
        Map<String, ISlotType> slots = new LinkedHashMap<>();
        BuiltInRegistries.ITEM.getTagNames().filter(t -> t.location().getNamespace().equals("curios") && stack.is(t))
                .forEach(t -> slots.put(t.location().getPath(), () -> t.location().getPath()));
        return slots;
    }
}
