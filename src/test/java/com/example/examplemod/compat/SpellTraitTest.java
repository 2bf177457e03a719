/*
 * Checks that spell traits are registered only for whitelisted spells that exist and are enabled,
 * that a trait makes a spellcasting mob cast its spell on a cooldown, and the helper rules for
 * spell level, cooldown and colour. A spell is disabled before the host starts so registration
 * sees it off. The cast test drives L2Hostility's per-mob trait tick by hand with a fake caster
 * that only records casts, so the timing of each cast can be compared as text. Spell configs are
 * changed on the shared registry objects, so each test sets the values it relies on.
 */
package com.example.examplemod.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.compat.l2hostility.AutoSpellTrait;
import com.example.examplemod.compat.l2hostility.SpellTraitHelper;
import com.example.examplemod.compat.l2hostility.SpellTraitRegistrar;
import dev.xkmc.l2hostility.content.capability.mob.MobTraitCap;
import dev.xkmc.l2hostility.init.registrate.LHMiscs;
import dev.xkmc.l2hostility.init.registrate.LHTraits;
import examplehost.ExampleHost;
import io.redspace.ironsspellbooks.api.entity.IMagicEntity;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpellTraitTest {
    @TempDir
    static Path gameDir;
    static ServerLevel level;

    /**
     * Returns whatever SpellRegistry holds for irons_spellbooks:path; the tests below rely on
     * these spells being present.
     */
    static AbstractSpell spell(String path) { return SpellRegistry.getSpell(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", path)); }

    @BeforeAll
    static void start() {
        // Done before ExampleHost.start so trait registration already sees blizzard as disabled,
        // which the first test asserts.
        spell("blizzard").getDefaultConfig().enabled = false; // disabled in ISS's spell config
        ExampleHost.start(Dist.DEDICATED_SERVER, gameDir);
        // Caster's constructor reads this static level, so no Caster may be built before start has
        // run.
        level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
    }

    /** A spellcasting mob: keeps the casts it was told to start. */
    static class Caster extends CaveSpider implements IMagicEntity {
        final List<String> casts = new ArrayList<>();
        /**
         * Set by the test to model a mob already busy casting.
         */
        boolean casting;

        Caster() { super(EntityType.CAVE_SPIDER, level); }

        @Override public boolean isCasting() { return casting; }

        /**
         * Records instead of casting, stamping the tickCount the test set for that tick.
         */
        @Override public void initiateCastSpell(AbstractSpell spell, int spellLevel) { casts.add(spell + " " + spellLevel + " @" + tickCount); }
    }

    @Test
    void aTraitForEachWhitelistedSpellThatIsPresentAndEnabled() {
        // The expected set: whitelisted spells that resolve in SpellRegistry and are enabled,
        // mapped to their trait ids.
        Set<ResourceLocation> expected = SpellTraitRegistrar.WHITELIST.stream()
                .filter(id -> SpellRegistry.getSpell(ResourceLocation.parse(id)) != null && SpellRegistry.getSpell(ResourceLocation.parse(id)).isEnabled())
                .map(SpellTraitRegistrar::traitIdOf).collect(Collectors.toSet());
        // Only this mod's namespace is compared, so the match is exact both ways: no missing and
        // no extra spell traits.
        assertEquals(expected, LHTraits.TRAITS.keySet().stream().filter(k -> k.getNamespace().equals("examplemod")).collect(Collectors.toSet()));
        assertTrue(expected.contains(SpellTraitRegistrar.traitIdOf("irons_spellbooks:fireball")));
        assertFalse(LHTraits.TRAITS.containsKey(SpellTraitRegistrar.traitIdOf("irons_spellbooks:blizzard"))); // disabled
        assertFalse(LHTraits.TRAITS.containsKey(SpellTraitRegistrar.traitIdOf("iss_magicfromtheeast:jade_bullet"))); // not installed
    }

    @Test
    void magicMobWithTheTraitCastsAtItsTargetOnCooldown() throws Exception {
        AutoSpellTrait trait = (AutoSpellTrait) LHTraits.TRAITS.get(SpellTraitRegistrar.traitIdOf("irons_spellbooks:fireball"));
        // A trait maximum of 3 and a spell maximum of 5 give the scaling in the comment under the
        // loop.
        trait.maxLevel = 3;
        // At 20 ticks a second, 5 seconds is 100 ticks between casts.
        spell("fireball").getDefaultConfig().setMaxLevel(5).setCooldownSeconds(5); // 100 ticks
        Caster caster = new Caster();
        CaveSpider plain = new CaveSpider(EntityType.CAVE_SPIDER, level);
        for (LivingEntity mob : List.of(caster, plain)) {
            MobTraitCap cap = new MobTraitCap();
            // Both mobs hold the trait at level 2, each in its own fresh capability.
            cap.traits.put(trait, 2);
            mob.setData(LHMiscs.MOB.type().type, cap);
        }
        // The plain spider also has a target, so only its lack of IMagicEntity keeps it from
        // casting.
        plain.setTarget(caster);
        // L2Hostility ticks the traits every mob tick
        for (int t = 0; t <= 250; t++) {
            caster.tickCount = plain.tickCount = t;
            // A new target from tick 10 on; before that there is nothing to cast at.
            caster.setTarget(t < 10 ? null : new CaveSpider(EntityType.CAVE_SPIDER, level));
            caster.casting = t >= 110 && t < 120;
            for (LivingEntity mob : List.of(caster, plain)) LHMiscs.MOB.type().getExisting(mob).orElseThrow().tick(mob);
        }
        // no target before tick 10, busy casting 110-119; trait level 2 of 3 -> spell level 3 of 1-5
        assertEquals(List.of("irons_spellbooks:fireball 3 @10", "irons_spellbooks:fireball 3 @120", "irons_spellbooks:fireball 3 @220"), caster.casts);
        // The per-mob cast map is private, so it is read by reflection.
        var field = AutoSpellTrait.class.getDeclaredField("lastCastPerMob");
        field.setAccessible(true);
        // Only a mob that has cast gets an entry, so the plain spider must be absent.
        assertEquals(Set.of(caster), ((Map<?, ?>) field.get(trait)).keySet()); // the plain mob never cast
    }

    @Test
    void spellLevelCooldownAndColourRules() {
        AbstractSpell fireball = spell("fireball");
        fireball.getDefaultConfig().setMaxLevel(5);
        // Arguments are trait level, trait maximum and spell: level 1 of 3 maps to the spell's
        // minimum, 1.
        assertEquals(1, SpellTraitHelper.scaleSpellLevel(1, 3, fireball));
        assertEquals(5, SpellTraitHelper.scaleSpellLevel(7, 3, fireball)); // clamped
        assertEquals(1, SpellTraitHelper.scaleSpellLevel(2, 1, fireball)); // one trait level: the spell's min
        fireball.getDefaultConfig().setCooldownSeconds(1);
        assertEquals(40, SpellTraitHelper.getSafeCooldown(fireball)); // cast time + 40 over a 20 tick cooldown
        SchoolRegistry.getSchool(SchoolRegistry.ENDER_RESOURCE).targetingColor = new Vector3f(0.0625f, 0.0625f, 0.125f); // (15, 15, 31)
        // Each channel gains 80: red and green 15 + 80 = 95 (0x5F), blue 31 + 80 = 111 (0x6F).
        assertEquals(0x5F5F6F, SpellTraitHelper.getDynamicColor(spell("magic_missile"))); // dark: +80 each
        assertEquals(0xFFFFFF, SpellTraitHelper.getDynamicColor(spell("fireball"))); // school without a colour
    }
}
