// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** Iron's Spellbooks' effects, registered under irons_spellbooks ids. */
public class MobEffectRegistry {
    public static final Holder<MobEffect> CHILLED = register("chilled", 0xD0F9FF), BLIGHT = register("blight", 0xDFF0A8);

    private static Holder<MobEffect> register(String id, int color) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", id), new MobEffect(MobEffectCategory.HARMFUL, color) {});
    }
}
