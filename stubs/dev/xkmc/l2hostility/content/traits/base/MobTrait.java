// Stand-in for L2Hostility: only the members examplemod uses.
package dev.xkmc.l2hostility.content.traits.base;

import dev.xkmc.l2hostility.init.registrate.LHTraits;
import java.util.List;
import java.util.function.IntSupplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/** A mob trait (registered in LHTraits.TRAITS); MobTraitCap ticks the traits a mob has. */
public class MobTrait {
    public final IntSupplier color;
    /** The trait's configured max level (L2Hostility's trait config). */
    public int maxLevel = 1;

    public MobTrait(IntSupplier color) { this.color = color; }

    public void tick(LivingEntity entity, int level) {}

    public int getMaxLevel(RegistryAccess access) { return maxLevel; }

    public String getDescriptionId() { return LHTraits.TRAITS.getKey(this).toLanguageKey("trait"); }

    public void addDetail(RegistryAccess access, List<Component> list) { list.add(Component.translatable(getDescriptionId() + ".desc")); }
}
