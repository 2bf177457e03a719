// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.StatType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.minecraft.world.item.armortrim.TrimPattern;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;

/**
 * The registries. REGISTRY lists every registry in creation order: the ones here, and any `new MappedRegistry<>(key)`
 * made elsewhere (NeoForge's, a mod's) joins it at construction, so the host can post one RegisterEvent per entry.
 */
public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new MappedRegistry<>(Registries.ROOT);
    public static final Registry<SoundEvent> SOUND_EVENT = new MappedRegistry<>(Registries.SOUND_EVENT);
    public static final Registry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT);
    public static final Registry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("pig"));
    public static final Registry<Item> ITEM = new MappedRegistry<>(Registries.ITEM, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new MappedRegistry<>(Registries.PARTICLE_TYPE);
    public static final Registry<MenuType<?>> MENU = new MappedRegistry<>(Registries.MENU);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = new MappedRegistry<>(Registries.RECIPE_SERIALIZER);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = new MappedRegistry<>(Registries.RECIPE_TYPE);
    public static final Registry<Potion> POTION = new MappedRegistry<>(Registries.POTION);
    public static final Registry<Attribute> ATTRIBUTE = new MappedRegistry<>(Registries.ATTRIBUTE);
    public static final Registry<StatType<?>> STAT_TYPE = new MappedRegistry<>(Registries.STAT_TYPE);
    public static final Registry<ResourceLocation> CUSTOM_STAT = new MappedRegistry<>(Registries.CUSTOM_STAT);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<net.minecraft.world.item.CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>(Registries.CREATIVE_MODE_TAB);

    static {
        // data-pack registries, reached through RegistryAccess.fromRegistryOfRegistries(REGISTRY)
        new MappedRegistry<TrimPattern>(Registries.TRIM_PATTERN);
        // The game keeps trim patterns, trim materials, jukebox songs and damage types out of its
        // built-in root registry; here these four are only constructed, with no field holding
        // them.
        new MappedRegistry<TrimMaterial>(Registries.TRIM_MATERIAL);
        new MappedRegistry<JukeboxSong>(Registries.JUKEBOX_SONG);
        new MappedRegistry<net.minecraft.world.damagesource.DamageType>(Registries.DAMAGE_TYPE);
    }

    /** Called by every new MappedRegistry; REGISTRY itself is null while it is being built. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void join(Registry<?> registry) {
        if (REGISTRY != null) REGISTRY.register((ResourceKey) registry.key(), registry);
    }

    /** Loads the vanilla content classes, so their constants are registered under their vanilla ids (the game's Bootstrap). */
    public static void bootstrap() {
        // The game's BuiltInRegistries.bootstrap also freezes and validates the registries; this
        // one only initialises the listed classes, skips any it cannot find, and freezes or checks
        // nothing.
        for (String name : new String[] {"net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes",
                "net.minecraft.core.component.DataComponents", "net.minecraft.stats.Stats",
                "net.minecraft.world.effect.MobEffects", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.entity.EntityType", "net.minecraft.world.entity.ai.attributes.Attributes",
                "net.minecraft.world.item.crafting.RecipeSerializer"}) {
            try {
                Class.forName(name, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // that content class is not part of the stand-ins
            }
        }
    }
}
