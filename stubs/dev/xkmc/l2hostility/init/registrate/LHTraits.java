// Stand-in for L2Hostility: only the members examplemod uses.
package dev.xkmc.l2hostility.init.registrate;

import dev.xkmc.l2hostility.content.traits.base.MobTrait;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class LHTraits {
    public static final Registry<MobTrait> TRAITS = new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("l2hostility", "trait")));
}
