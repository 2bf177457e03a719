/*
 * Checks the summon spells against a server player shared by all tests. The cave spider spell
 * summons a level-scaled number of spiders whose health and damage follow level tiers and whose
 * bite poisons, and casting it again dismisses them. The dragon spell summons one dragon that
 * follows its owner ten blocks up, fires large fireballs at nearby mobs every three seconds and is
 * removed when its recast timer runs out. Entities are found by class in one fixed box around the
 * origin, so summons from one test stay visible until removed; the spider test recasts to clear
 * its own.
 */
package com.example.examplemod.content;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.content.spell.ModSpells;
import com.example.examplemod.content.spell.SummonCaveSpiderSpell;
import com.example.examplemod.content.spell.SummonedCaveSpider;
import com.example.examplemod.content.spell.SummonedSupportDragon;
import com.mojang.authlib.GameProfile;
import examplehost.ExampleHost;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SummonSpellsTest {
    @TempDir
    static Path gameDir;
    static ServerLevel level;
    static ServerPlayer player;

    @BeforeAll
    static void start() {
        ExampleHost.start(Dist.DEDICATED_SERVER, gameDir);
        level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
        player = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "Caster"));
    }

    static <T extends Entity> List<T> around(Class<T> type) {
        // A fixed box around the origin, large enough to hold the player, the summons and the
        // dragon's follow point at x = 20.
        return level.getEntitiesOfClass(type, new AABB(-100, -100, -100, 100, 200, 100));
    }

    @Test
    void caveSpidersAreSummonedByLevelPoisonOnHitAndLeaveOnRecast() {
        // Level 5, which the count table below maps to 3 spiders.
        ModSpells.SUMMON_CAVE_SPIDER.get().castSpell(level, 5, player, CastSource.SPELLBOOK);

        List<SummonedCaveSpider> spiders = around(SummonedCaveSpider.class);
        assertEquals(3, spiders.size());
        for (SummonedCaveSpider s : spiders) {
            assertSame(player, s.getSummoner());
            // At level 5 each spider has 22 health and starts full.
            assertEquals(22.0f, s.getMaxHealth());
            assertEquals(22.0f, s.getHealth());
            assertEquals(6.0, s.getAttributeValue(Attributes.ATTACK_DAMAGE));
        }

        Pig pig = new Pig(EntityType.PIG, level);
        // A pig has 10 health in vanilla; one bite of 6 damage leaves 4.
        assertTrue(spiders.get(0).doHurtTarget(pig));
        assertEquals(4.0f, pig.getHealth());
        // 140 ticks is 7 seconds of poison.
        assertEquals(140, pig.getEffect(MobEffects.POISON).getDuration());

        // A second cast while the spiders are alive dismisses them rather than summoning more.
        ModSpells.SUMMON_CAVE_SPIDER.get().castSpell(level, 5, player, CastSource.SPELLBOOK);
        assertTrue(around(SummonedCaveSpider.class).isEmpty());
        assertTrue(spiders.get(1).isRemoved());
        // The summon manager no longer tracks anything for the player.
        assertTrue(SummonManager.getSummons(player).isEmpty());
    }

    @Test
    void spiderCountHealthAndDamageFollowTheLevelTiers() {
        SummonCaveSpiderSpell spell = (SummonCaveSpiderSpell) ModSpells.SUMMON_CAVE_SPIDER.get();
        // Indexed by spell level: level 0 gives none, level 5 gives 3, level 19 gives 7.
        int[] counts = {0, 1, 1, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 5, 6, 6, 6, 6, 7};
        for (int lvl = 0; lvl < counts.length; lvl++) assertEquals(counts[lvl], spell.getSpiderCount(lvl), "level " + lvl);
        assertEquals(32.0f, spell.getSpiderHealth(10, player));
        assertEquals(66.0f, spell.getSpiderHealth(21, player));
        // At level 21 the damage is 22 + 3, which is 25.
        assertEquals(22.0f + 3.0f, spell.getSpiderDamage(21, player));
    }

    @Test
    void dragonHoversOverItsOwnerAndFiresEveryThreeSecondsUntilItsTimeRunsOut() {
        // Level 3; the dragon's health and timer below are checked at this level.
        ModSpells.SUMMON_DRAGON.get().castSpell(level, 3, player, CastSource.SPELLBOOK);
        SummonedSupportDragon dragon = around(SummonedSupportDragon.class).get(0);
        assertSame(player, dragon.getSummoner());
        // Placed exactly 10 blocks above the caster.
        assertEquals(player.getY() + 10, dragon.getY());
        assertEquals(250.0f, dragon.getMaxHealth());
        assertEquals(250.0f, dragon.getHealth());
        // 13200 ticks, eleven minutes, left on the recast entry that keeps the dragon alive.
        assertEquals(13200, MagicData.getPlayerMagicData(player).getPlayerRecasts().getRecastInstance("examplemod:summon_dragon").getTicksRemaining());

        // the owner walks off: the dragon follows at hover height
        player.setPos(20, 64, 0);
        // 80 ticks are enough to reach the new hover point (20, 74, 0) within one block.
        for (int i = 0; i < 80; i++) dragon.tick();
        assertTrue(dragon.distanceToSqr(20, 74, 0) < 1.0, "dragon at " + dragon.position());
        // Without a hostile target in reach, no fireball is fired.
        assertTrue(around(LargeFireball.class).isEmpty());

        Pig enemy = new Pig(EntityType.PIG, level);
        enemy.setPos(30, 64, 0);
        // The pig stands 10 blocks further along x and 10 below the dragon, so the shot must head
        // toward +x and downward.
        level.addFreshEntity(enemy);
        dragon.tick();
        List<LargeFireball> shots = around(LargeFireball.class);
        assertEquals(1, shots.size());
        assertSame(dragon, shots.get(0).getOwner());
        assertTrue(shots.get(0).getDeltaMovement().x > 0 && shots.get(0).getDeltaMovement().y < 0);
        // For 60 ticks after the shot no new one is fired; the tick after that fires the second.
        for (int i = 0; i < 60; i++) dragon.tick();
        assertEquals(1, around(LargeFireball.class).size());
        dragon.tick();
        assertEquals(2, around(LargeFireball.class).size());

        // Advances the summon timer to one tick before expiry; the dragon must still exist.
        SummonManager.tick(13200 - 1);
        assertFalse(dragon.isRemoved());
        // The last tick ends the recast, and the dragon is removed.
        SummonManager.tick(1);
        assertTrue(dragon.isRemoved());
    }
}
