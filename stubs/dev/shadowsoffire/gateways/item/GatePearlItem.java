// Stand-in for Gateways to Eternity: only the members examplemod uses.
package dev.shadowsoffire.gateways.item;

import dev.shadowsoffire.gateways.GatewayObjects;
import dev.shadowsoffire.gateways.gate.Gateway;
import dev.shadowsoffire.placebo.reload.DynamicHolder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GatePearlItem extends Item {
    public GatePearlItem(Properties properties) { super(properties); }

    public static void setGate(ItemStack stack, DynamicHolder<Gateway> gate) { stack.set(GatewayObjects.GATEWAY, gate); }
}
