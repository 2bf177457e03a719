// Stand-in for Gateways to Eternity: only the members examplemod uses.
package dev.shadowsoffire.gateways;

import dev.shadowsoffire.gateways.gate.Gateway;
import dev.shadowsoffire.gateways.item.GatePearlItem;
import dev.shadowsoffire.placebo.reload.DynamicHolder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * The gateway component lacks the codec and registration Gateways gives it.
 */
public class GatewayObjects {
    public static final Item GATE_PEARL = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("gateways", "gate_pearl"), new GatePearlItem(new Item.Properties()));
    /** The gateway a pearl opens. */
    public static final DataComponentType<DynamicHolder<Gateway>> GATEWAY = DataComponentType.<DynamicHolder<Gateway>>builder().build();
}
