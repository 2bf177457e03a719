// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Vanilla damage type keys; loading this class registers their entries in the damage_type registry. */
public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = register("generic", "generic", 0.0F);
    public static final ResourceKey<DamageType> MAGIC = register("magic", "magic", 0.0F);
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = register("indirect_magic", "indirectMagic", 0.0F);
    public static final ResourceKey<DamageType> MOB_ATTACK = register("mob_attack", "mob", 0.1F);
    public static final ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack", "player", 0.1F);
    public static final ResourceKey<DamageType> ARROW = register("arrow", "arrow", 0.1F);
    public static final ResourceKey<DamageType> THORNS = register("thorns", "thorns", 0.1F);
    public static final ResourceKey<DamageType> FIREBALL = register("fireball", "fireball", 0.1F);

    @SuppressWarnings("unchecked")
    static Registry<DamageType> registry() {
        return (Registry<DamageType>) BuiltInRegistries.REGISTRY.get(Registries.DAMAGE_TYPE.location());
    }

    /**
     * Registers each entry when this class loads; in Minecraft DamageTypes holds only keys and the
     * entries come from data packs.
     */
    private static ResourceKey<DamageType> register(String id, String msgId, float exhaustion) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(id));
        registry().register(key, new DamageType(msgId, exhaustion));
        return key;
    }
}
