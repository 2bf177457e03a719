// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.entity.spells.BlizzardAoe;
import io.redspace.ironsspellbooks.entity.spells.WitherSkullProjectile;
import io.redspace.ironsspellbooks.entity.spells.acid_orb.AcidOrb;
import io.redspace.ironsspellbooks.entity.spells.blood_slash.BloodSlashProjectile;
import io.redspace.ironsspellbooks.entity.spells.eldritch_blast.EldritchBlastVisualEntity;
import io.redspace.ironsspellbooks.entity.spells.fireball.MagicFireball;
import io.redspace.ironsspellbooks.entity.spells.magic_missile.MagicMissileProjectile;
import io.redspace.ironsspellbooks.entity.spells.shield.ShieldEntity;
import io.redspace.ironsspellbooks.entity.spells.void_tentacle.VoidTentacle;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

/** Iron's Spellbooks' spell entities, registered under irons_spellbooks ids. */
public class EntityRegistry {
    public static final EntityType<BloodSlashProjectile> BLOOD_SLASH_PROJECTILE = register("blood_slash", BloodSlashProjectile::new, 2.0F, 0.5F);
    public static final EntityType<WitherSkullProjectile> WITHER_SKULL_PROJECTILE = register("wither_skull", WitherSkullProjectile::new, 0.3125F, 0.3125F);
    public static final EntityType<EldritchBlastVisualEntity> ELDRITCH_BLAST_VISUAL_ENTITY = register("eldritch_blast", EldritchBlastVisualEntity::new, 1.0F, 1.0F);
    public static final EntityType<VoidTentacle> SCULK_TENTACLE = register("sculk_tentacle", VoidTentacle::new, 2.5F, 5.0F);
    public static final EntityType<MagicMissileProjectile> MAGIC_MISSILE_PROJECTILE = register("magic_missile", MagicMissileProjectile::new, 0.5F, 0.5F);
    public static final EntityType<ShieldEntity> SHIELD_ENTITY = register("shield", ShieldEntity::new, 1.0F, 1.0F);
    public static final EntityType<MagicFireball> MAGIC_FIREBALL = register("magic_fireball", MagicFireball::new, 1.0F, 1.0F);
    public static final EntityType<BlizzardAoe> BLIZZARD_AOE = register("blizzard", BlizzardAoe::new, 1.0F, 1.0F);
    public static final EntityType<AcidOrb> ACID_ORB = register("acid_orb", AcidOrb::new, 0.75F, 0.75F);

    static {
        DefaultAttributes.put(SCULK_TENTACLE, LivingEntity.createLivingAttributes().build());
    }

    /**
     * Each type is registered straight into the built-in registry as this class loads, and the
     * field holds the EntityType itself. Iron's Spellbooks instead adds its entity types through a
     * NeoForge DeferredRegister during registration.
     */
    private static <T extends Entity> EntityType<T> register(String id, EntityType.EntityFactory<T> factory, float width, float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("irons_spellbooks", id),
                EntityType.Builder.of(factory, MobCategory.MISC).sized(width, height).build(id));
    }
}
