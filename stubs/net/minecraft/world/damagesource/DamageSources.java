// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/** Builds damage sources from the damage_type registry (level.damageSources()). */
public class DamageSources {
    /**
     * Damage types are looked up in a global built-in registry here, whereas Minecraft takes them
     * from the level's data-driven registry access.
     */
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(DamageTypes.registry().getHolder(key).orElseThrow(() -> new IllegalStateException("Missing damage type " + key)), direct, causing);
    }
    public DamageSource source(ResourceKey<DamageType> key) { return source(key, null, null); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) { return source(key, entity, entity); }

    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource indirectMagic(Entity direct, @Nullable Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource arrow(Entity arrow, @Nullable Entity shooter) { return source(DamageTypes.ARROW, arrow, shooter); }
    public DamageSource thorns(Entity entity) { return source(DamageTypes.THORNS, entity); }
    /**
     * A null shooter still gives the fireball type here; Minecraft uses the unattributed fireball
     * type when there is no owner.
     */
    public DamageSource fireball(Entity fireball, @Nullable Entity shooter) { return source(DamageTypes.FIREBALL, fireball, shooter); }
}
