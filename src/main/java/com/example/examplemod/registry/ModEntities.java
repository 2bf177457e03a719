/*
 * Registers two summoned entity types in the MISC category. register() attaches the entity
 * register to the mod event bus, and that has to happen during mod setup before either holder can
 * be resolved.
 */
package com.example.examplemod.registry;

import com.example.examplemod.content.spell.SummonedCaveSpider;
import com.example.examplemod.content.spell.SummonedSupportDragon;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(
            Registries.ENTITY_TYPE,
            "examplemod"
    );

    /**
     * The hitbox is 0.7 blocks wide and 0.5 tall, and clients track the entity within 8 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SummonedCaveSpider>> SUMMONED_CAVE_SPIDER =
            ENTITIES.register(
                    "summoned_cave_spider",
                    () -> EntityType.Builder.<SummonedCaveSpider>of(SummonedCaveSpider::new, MobCategory.MISC)
                            .sized(0.7f, 0.5f)
                            .clientTrackingRange(8)
                            .build("summoned_cave_spider")
            );

    /**
     * A large 16 by 8 block hitbox, tracked from up to 20 chunks away, with position updates sent
     * every 3 ticks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SummonedSupportDragon>> SUMMONED_SUPPORT_DRAGON =
            ENTITIES.register(
                    "summoned_support_dragon",
                    () -> EntityType.Builder.of(SummonedSupportDragon::new, MobCategory.MISC)
                            .sized(16.0f, 8.0f)
                            .clientTrackingRange(20)
                            .updateInterval(3)
                            .build("summoned_support_dragon")
            );

    /**
     * Hooks the entity register into the given mod event bus so its two entries are added when
     * registration runs.
     */
    public static void register(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
    }
}
