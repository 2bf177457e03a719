// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.entity.spells.void_tentacle;

import io.redspace.ironsspellbooks.registries.EntityRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

/** A tentacle rising from the ground that hits what stands near it for its damage. */
public class VoidTentacle extends LivingEntity {
    @Nullable private LivingEntity owner;
    private float damage;

    public VoidTentacle(EntityType<? extends VoidTentacle> type, Level level) { super(type, level); }

    public VoidTentacle(Level level, LivingEntity owner, float damage) {
        this(EntityRegistry.SCULK_TENTACLE, level);
        this.owner = owner;
        this.damage = damage;
    }
}
