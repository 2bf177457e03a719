/*
 * Checks the Jade entity tooltip that shows a mob's attack damage after difficulty and L2Hostility
 * scaling. lookAt runs both halves of Jade's flow against the host's registered providers. Server
 * providers whose target class matches write into a tag, and then client components read that tag
 * and add lines. The damage is read back from the actual_attack key. The tests share one server
 * level and each sets its difficulty itself, and config changes are undone within the test that
 * makes them.
 */
package com.example.examplemod.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.compat.jade.MobAttackClientProvider;
import com.example.examplemod.compat.jade.MobAttackServerProvider;
import dev.xkmc.l2hostility.content.capability.mob.MobTraitCap;
import dev.xkmc.l2hostility.content.config.EntityConfig;
import dev.xkmc.l2hostility.init.data.LHConfig;
import dev.xkmc.l2hostility.init.data.LHTagGen;
import dev.xkmc.l2hostility.init.registrate.LHMiscs;
import examplehost.ExampleHost;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.config.IPluginConfig;

class JadeAttackTest {
    @TempDir
    static Path gameDir;
    static ExampleHost host;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        host = ExampleHost.start(Dist.CLIENT, gameDir);
        // A bare level on its own server, whose difficulty the tests set directly.
        level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
    }

    /** What Jade does while the player looks at an entity: the server providers write its data, the client ones add lines. */
    static List<Component> lookAt(Entity entity, CompoundTag data) {
        host.jade.entityDataProviders.stream().filter(p -> p.getValue().isInstance(entity))
                .forEach(p -> p.getKey().appendServerData(data, new EntityAccessor(entity, new CompoundTag())));
        List<Component> lines = new ArrayList<>();
        host.jade.entityComponents.stream().filter(p -> p.getValue().isInstance(entity))
                .forEach(p -> p.getKey().appendTooltip(lines::add, new EntityAccessor(entity, data), new IPluginConfig() {}));
        return lines;
    }

    static CaveSpider spider(double attack, int hostilityLevel) { return spider(EntityType.CAVE_SPIDER, attack, hostilityLevel); }

    static CaveSpider spider(EntityType<CaveSpider> type, double attack, int hostilityLevel) {
        CaveSpider spider = new CaveSpider(type, level);
        spider.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(attack);
        // A level of 0 attaches no hostility data, so the mob is not scaled by level.
        if (hostilityLevel > 0) {
            MobTraitCap cap = new MobTraitCap();
            cap.lv = hostilityLevel;
            spider.setData(LHMiscs.MOB.type().type, cap);
        }
        return spider;
    }

    static double shownDamage(LivingEntity mob) {
        CompoundTag data = new CompoundTag();
        lookAt(mob, data);
        // -1 means the server provider wrote no value.
        return data.contains("actual_attack") ? data.getDouble("actual_attack") : -1;
    }

    @Test
    void lookingAtAHostileMobShowsItsScaledAttackDamage() {
        // Exactly one provider of each kind is registered, both targeting LivingEntity.
        assertEquals(List.of(Map.entry(MobAttackServerProvider.INSTANCE, LivingEntity.class)), host.jade.entityDataProviders);
        assertEquals(List.of(Map.entry(MobAttackClientProvider.INSTANCE, LivingEntity.class)), host.jade.entityComponents);
        level.difficulty = Difficulty.HARD;
        CompoundTag data = new CompoundTag();
        List<Component> lines = lookAt(spider(4, 3), data); // 4 x (1 + 3 x 0.1) x 1.5
        assertEquals(7.8, data.getDouble("actual_attack"), 1e-9);
        MutableComponent line = (MutableComponent) lines.get(0);
        assertEquals("jade.examplemod.attack_damage", line.getKey());
        // The argument is the damage formatted to one decimal place. String.format builds the
        // expected text so its decimal mark matches.
        assertArrayEquals(new Object[]{String.format("%.1f", 7.8)}, line.getArgs());
        assertEquals((int) ChatFormatting.RED.getColor(), line.getStyle().getColor().getValue());
        assertTrue(lookAt(new Pig(EntityType.PIG, level), new CompoundTag()).isEmpty()); // no attack damage
    }

    @Test
    void difficultyFactorAndPeacefulHidesTheLine() {
        level.difficulty = Difficulty.PEACEFUL;
        // On PEACEFUL the stored value is 0, and the client adds no line.
        assertEquals(0, shownDamage(spider(4, 0)));
        assertTrue(lookAt(spider(4, 0), new CompoundTag()).isEmpty());
        level.difficulty = Difficulty.EASY;
        assertEquals(3.0, shownDamage(spider(4, 0)), 1e-9); // 4 x (0.5 + 1/4)
        assertEquals(1.5, shownDamage(spider(1.5, 0)), 1e-9); // 2 or less: unchanged
        level.difficulty = Difficulty.NORMAL;
        assertEquals(4, shownDamage(spider(4, 0)), 1e-9);
        // Zero attack writes no value at all, so shownDamage returns -1, unlike the stored 0 on
        // PEACEFUL.
        assertEquals(-1, shownDamage(spider(0, 0)));
    }

    @Test
    void hostilityLevelFactor() {
        level.difficulty = Difficulty.NORMAL;
        LHConfig.SERVER.exponentialDamage.set(true);
        // Exponential mode multiplies by 1.1 per level: 10 × 1.1³ = 13.31.
        assertEquals(10 * 1.331, shownDamage(spider(10, 3)), 1e-9);
        LHConfig.SERVER.exponentialDamage.set(false);
        // A Config of 2 for cave spiders doubles the per-level step of 0.1.
        EntityConfig.CONFIGS.put(EntityType.CAVE_SPIDER, new EntityConfig.Config(2));
        assertEquals(16, shownDamage(spider(10, 3)), 1e-9); // 1 + 0.3 x 2
        // Cleared so that the next mob type and the other tests run with no entity config.
        EntityConfig.CONFIGS.clear();
        // a mob type tagged l2hostility:no_scaling
        EntityType<CaveSpider> unscaled = Registry.register(BuiltInRegistries.ENTITY_TYPE, "test:unscaled", EntityType.Builder.of(CaveSpider::new, MobCategory.MONSTER).build("unscaled"));
        // Without default attributes the new type would have no ATTACK_DAMAGE attribute for spider
        // to set.
        DefaultAttributes.put(unscaled, CaveSpider.createCaveSpider().build());
        BuiltInRegistries.ENTITY_TYPE.bindTag(LHTagGen.NO_SCALING, List.of(ResourceLocation.parse("test:unscaled")));
        // With the no_scaling tag, the level-3 mob keeps its base 10 on NORMAL.
        assertEquals(10, shownDamage(spider(unscaled, 10, 3)), 1e-9);
    }
}
