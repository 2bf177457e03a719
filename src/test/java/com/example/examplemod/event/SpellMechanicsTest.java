/*
 * Checks the spell-school mechanics after ExampleHost starts the mod for a dedicated server. Tests
 * join players or spawn mobs in one shared level, set persistent-data keys or gate attributes,
 * then deal a hit and measure the health lost. `spell` builds an instant-cast spell of a given
 * school, whose damage source carries both the school and the attacker. `hit` returns health
 * before minus health after, and `gate` sets a mod attribute's base value, which the tests use as
 * an on/off switch. Players join at 100 max health, so hits of this size do not kill them.
 */
package com.example.examplemod.event;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.registry.ModAttributes;
import com.mojang.authlib.GameProfile;
import examplehost.ExampleHost;
import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellHealEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.entity.spells.scapegoat.ScapegoatEntity;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 10: the spell-school mechanics, each hit dealt through LivingEntity.hurt (which posts LivingDamageEvent.Pre/Post). */
class SpellMechanicsTest {
    @TempDir static Path gameDir;
    static ServerLevel level;
    /**
     * One spell per school the tests hit with; built once and shared by all tests.
     */
    static final AbstractSpell FIRE = spell(SchoolRegistry.FIRE_RESOURCE), ICE = spell(SchoolRegistry.ICE_RESOURCE),
            LIGHTNING = spell(SchoolRegistry.LIGHTNING_RESOURCE), EVOCATION = spell(SchoolRegistry.EVOCATION_RESOURCE);

    @BeforeAll
    static void start() {
        ExampleHost.start(Dist.DEDICATED_SERVER, gameDir);
        level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
    }

    /** A bolt of the school, as the ISS spell of that school deals its damage. */
    static AbstractSpell spell(ResourceLocation school) {
        return new AbstractSpell() {
            // The id is test:<school path>_bolt, e.g. test:fire_bolt.
            @Override public ResourceLocation getSpellResource() { return ResourceLocation.fromNamespaceAndPath("test", school.getPath() + "_bolt"); }
            // The school set in the default config decides which school's mechanics the hit
            // triggers.
            @Override public DefaultConfig getDefaultConfig() { return new DefaultConfig().setSchoolResource(school); }
            @Override public CastType getCastType() { return CastType.INSTANT; }
        };
    }

    static ServerPlayer join(String name) {
        ServerPlayer p = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), name));
        level.addFreshEntity(p); // 100 max health (PlayerHealthHandler)
        return p;
    }

    static LivingEntity spawn(EntityType<? extends LivingEntity> type) {
        LivingEntity e = type.create(level);
        // Mobs stand at the same spot as players, so radius checks, such as the blight spread,
        // find them.
        e.setPos(0.5, 64, 0.5); // beside the players
        level.addFreshEntity(e);
        return e;
    }

    /**
     * The entity must have the attribute; for one without it, `getAttribute` gives null and this
     * throws.
     */
    static void gate(LivingEntity e, DeferredHolder<Attribute, Attribute> attribute, double value) { e.getAttribute(attribute.getDelegate()).setBaseValue(value); }

    /** Health lost by the victim to one hit of the spell cast by the attacker. */
    static float hit(LivingEntity victim, LivingEntity attacker, AbstractSpell spell, float amount) {
        float before = victim.getHealth();
        // The damage source ties the hit to the attacker and the spell's school; `hurt` runs the
        // full damage event chain.
        victim.hurt(spell.getDamageSource(attacker), amount);
        return before - victim.getHealth();
    }

    @Test
    void fireIgnitionChargesAndSupercritical() {
        ServerPlayer mage = join("pyro"), target = join("t1");
        // Four stored ignition charges on the caster.
        mage.getPersistentData().putInt("IgnitionCharges", 4);
        // A fire hit of 10 with four charges takes 16 and uses up every charge.
        assertEquals(16, hit(target, mage, FIRE, 10), 1e-4);
        assertEquals(0, mage.getPersistentData().getInt("IgnitionCharges"));
        // The charges also return 4 mana and give the caster 2.4 absorption.
        assertEquals(4, MagicData.getPlayerMagicData(mage).getMana(), 1e-4);
        assertEquals(2.4, mage.getAbsorptionAmount(), 1e-4);
        assertEquals(10, hit(target, mage, FIRE, 10), 1e-4); // charges used up

        // 100 ticks of fire, i.e. 5 s, for the supercritical check below.
        target.setRemainingFireTicks(100);
        assertEquals(10, hit(target, mage, FIRE, 10), 1e-4); // gate off: attribute 0
        gate(mage, ModAttributes.FIREBALL_SUPERCRITICAL, 1);
        assertEquals(10, hit(target, mage, ICE, 10), 1e-4); // not fire
        assertEquals(100, target.getRemainingFireTicks());
        assertEquals(12.5, hit(target, mage, FIRE, 10), 1e-4); // 5 s of fire x power 1 x 0.5
        // A supercritical hit puts the fire out and plays an explosion sound.
        assertEquals(0, target.getRemainingFireTicks());
        assertEquals(SoundEvents.GENERIC_EXPLODE.value(), level.playedSounds.getLast().sound());
    }

    @Test
    void iceShatterDoublesOnChilledOrFrozen() {
        ServerPlayer mage = join("cryo"), target = join("t2");
        // A chilled target for the shatter check.
        target.addEffect(new MobEffectInstance(MobEffectRegistry.CHILLED, 100));
        assertEquals(8, hit(target, mage, ICE, 8), 1e-4); // gate off
        gate(mage, ModAttributes.ICE_SPIKES_SHATTER, 1);
        // With the gate on, a chilled target takes double: 8 becomes 16.
        assertEquals(16, hit(target, mage, ICE, 8), 1e-4);
        // Shatter also lowers the target's spell resist to 0.7.
        assertEquals(0.7, target.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1e-9);
        assertEquals(16, hit(target, mage, ICE, 8), 1e-4); // the shred refreshes, never stacks
        assertEquals(0.7, target.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1e-9);

        LivingEntity cow = spawn(EntityType.COW);
        // 140 frozen ticks count as frozen even without the chilled effect.
        cow.setTicksFrozen(140);
        assertEquals(8, hit(cow, mage, ICE, 4), 1e-4); // frozen through; a cow has no spell resist to shred
        LivingEntity warm = spawn(EntityType.COW);
        // A cow that is neither chilled nor frozen takes the plain 4.
        assertEquals(4, hit(warm, mage, ICE, 4), 1e-4);
    }

    @Test
    void lightningDetonatesOnlyTheCastersOwnFuse() {
        ServerPlayer mage = join("volt"), rival = join("rival"), target = join("t3");
        // The fuse belongs to a rival, so the mage's lightning must not detonate it.
        target.getPersistentData().putUUID("EMPFuseCaster", rival.getUUID());
        target.getPersistentData().putInt("EMPFuseTimer", 40);
        assertEquals(10, hit(target, mage, LIGHTNING, 10), 1e-4);
        // The rival's fuse is left in place.
        assertTrue(target.getPersistentData().contains("EMPFuseCaster"));
        target.getPersistentData().putUUID("EMPFuseCaster", mage.getUUID());
        assertEquals(10, hit(target, mage, FIRE, 10), 1e-4); // only lightning detonates
        // The caster's own fuse doubles a lightning hit, 10 to 20, and refunds 4 mana.
        assertEquals(20, hit(target, mage, LIGHTNING, 10), 1e-4);
        assertEquals(4, MagicData.getPlayerMagicData(mage).getMana(), 1e-4);
        // Detonation clears both fuse keys, so the next hit is plain.
        assertFalse(target.getPersistentData().contains("EMPFuseCaster") || target.getPersistentData().contains("EMPFuseTimer"));
        assertEquals(10, hit(target, mage, LIGHTNING, 10), 1e-4);
    }

    @Test
    void holyOverhealJudgmentAndMartyr() {
        ServerPlayer priest = join("priest"), ally = join("ally");
        // 10 below max, so a heal of 20 overflows by 10.
        ally.setHealth(90);
        NeoForge.EVENT_BUS.post(new SpellHealEvent(priest, ally, 20, SchoolRegistry.HOLY.get()));
        assertEquals(0, ally.getAbsorptionAmount()); // gate off
        gate(priest, ModAttributes.BLESSING_OVERHEAL_AEGIS, 1);
        NeoForge.EVENT_BUS.post(new SpellHealEvent(priest, ally, 20, SchoolRegistry.NATURE.get()));
        assertEquals(0, ally.getAbsorptionAmount()); // not holy
        NeoForge.EVENT_BUS.post(new SpellHealEvent(priest, ally, 20, SchoolRegistry.HOLY.get()));
        // The 10 points above max health become absorption.
        assertEquals(10, ally.getAbsorptionAmount());
        NeoForge.EVENT_BUS.post(new SpellHealEvent(priest, ally, 80, SchoolRegistry.HOLY.get()));
        // An overflow of 80 is cut to 50, half of 100.
        assertEquals(50, ally.getAbsorptionAmount()); // capped at half max health

        LivingEntity judged = spawn(EntityType.COW);
        // The cow is marked as judged by the priest.
        judged.getPersistentData().putUUID("JudgedByCaster", priest.getUUID());
        priest.setHealth(50);
        judged.hurt(level.damageSources().generic(), 5);
        assertEquals(50, priest.getHealth()); // no timer: no pulse
        judged.getPersistentData().putInt("JudgedTimer", 60);
        judged.hurt(level.damageSources().generic(), 5);
        // With the timer set, each hit on the judged cow heals the priest by 1.
        assertEquals(51, priest.getHealth(), 1e-4);

        ServerPlayer ward = join("ward");
        ward.getPersistentData().putUUID("MartyrProtector", priest.getUUID());
        ward.getPersistentData().putInt("MartyrTimer", 100);
        // Six hits of 10 while the priest protects the ward.
        for (int i = 0; i < 6; i++) ward.hurt(level.damageSources().generic(), 10);
        assertEquals(64, ward.getHealth(), 1e-3); // took 6 of each 10
        // The priest takes 4 of each 10: 51 - 24 = 27.
        assertEquals(51 - 24, priest.getHealth(), 1e-3);
        // The shared damage also builds a mana discount of 5 on the protector.
        assertEquals(5, priest.getPersistentData().getInt("MartyrManaDiscount"));
        priest.getPersistentData().putUUID("MartyrProtector", priest.getUUID());
        priest.getPersistentData().putInt("MartyrTimer", 100);
        priest.hurt(level.damageSources().generic(), 10); // protecting oneself splits nothing
        // The self-protecting priest takes the full 10: 27 - 10 = 17.
        assertEquals(17, priest.getHealth(), 1e-3);
    }

    @Test
    void natureThornsAcidStrangleAndBlight() {
        ServerPlayer druid = join("druid"), brute = join("brute"), tree = join("tree");
        // Active thorns on the tree player.
        tree.getPersistentData().putInt("AncientThornsTimer", 100);
        // The brute stands at x 3, on the +x side of the tree at 0.5, so knockback pushes it
        // toward +x.
        brute.setPos(3, 64, 0.5);
        tree.hurt(level.damageSources().playerAttack(brute), 10);
        // The tree loses 6.5 of a 10 hit.
        assertEquals(93.5, tree.getHealth(), 1e-4);
        assertEquals(94, brute.getHealth(), 1e-4); // 60% of the raw hit, as thorns
        // The brute is knocked back away from the tree.
        assertTrue(brute.hurtMarked && brute.getDeltaMovement().x > 0);
        tree.getPersistentData().remove("AncientThornsTimer");
        // With the timer removed, a hit is plain again.
        assertEquals(10, hit(tree, brute, FIRE, 10), 1e-4);

        ServerPlayer soaked = join("soaked");
        soaked.getPersistentData().putInt("AcidCorrosionZoneTimer", 100);
        // With no armor the acid adds 15 to a 1-point hit.
        assertEquals(1 + 15, hit(soaked, druid, FIRE, 1), 1e-4); // no armor
        soaked.getAttribute(Attributes.ARMOR).setBaseValue(20);
        // The extra falls as armor rises: 5 at 20 armor, 4 at 30.
        assertEquals(1 + 5, hit(soaked, druid, FIRE, 1), 1e-4);
        soaked.getAttribute(Attributes.ARMOR).setBaseValue(30);
        assertEquals(1 + 4, hit(soaked, druid, FIRE, 1), 1e-4);

        ServerPlayer rider = join("rider");
        rider.getPersistentData().putBoolean("StrangleRuptureActive", true);
        assertEquals(8, hit(rider, druid, FIRE, 8), 1e-4); // not mounted: the flag waits
        rider.startRiding(spawn(EntityType.PIG));
        // Once mounted, the flagged hit deals 20 instead of 8.
        assertEquals(20, hit(rider, druid, FIRE, 8), 1e-4);
        // Rupture dismounts the rider, clears the flag and applies slowness and weakness.
        assertNull(rider.getVehicle());
        assertFalse(rider.getPersistentData().contains("StrangleRuptureActive"));
        assertTrue(rider.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) && rider.hasEffect(MobEffects.WEAKNESS));

        LivingEntity sick = spawn(EntityType.COW), near = spawn(EntityType.SHEEP), far = spawn(EntityType.PIG);
        // Moved far from the others, so it is out of blight range.
        far.setPos(40, 64, 40);
        sick.hurt(level.damageSources().playerAttack(druid), 1);
        // A hit on a mob without blight spreads nothing.
        assertFalse(near.hasEffect(MobEffectRegistry.BLIGHT)); // no blight to spread
        sick.addEffect(new MobEffectInstance(MobEffectRegistry.BLIGHT, 120, 1));
        sick.hurt(level.damageSources().playerAttack(druid), 1);
        // Nearby mobs get a copy with the same duration (120) and amplifier (1).
        assertEquals(120, near.getEffect(MobEffectRegistry.BLIGHT).getDuration());
        assertEquals(1, near.getEffect(MobEffectRegistry.BLIGHT).getAmplifier());
        // The attacker and the distant pig are spared.
        assertFalse(druid.hasEffect(MobEffectRegistry.BLIGHT) || far.hasEffect(MobEffectRegistry.BLIGHT));
    }

    @Test
    void evocationSurrogateScapegoatRewardAndPenetration() {
        ServerPlayer owner = join("owner");
        ScapegoatEntity goat = new ScapegoatEntity(level, owner);
        goat.setPos(2, 64, 2);
        level.addFreshEntity(goat);
        MagicData magic = MagicData.getPlayerMagicData(owner);
        // A 100-tick cooldown for the surrogate to shorten.
        magic.getPlayerCooldowns().addCooldown("irons_spellbooks:fireball", 100);
        goat.hurt(level.damageSources().generic(), 4);
        // A goat not yet marked as a surrogate gives no mana.
        assertEquals(0, magic.getMana()); // not made a surrogate yet
        goat.getPersistentData().putBoolean("SoulSurrogateActive", true);
        goat.hurt(level.damageSources().generic(), 4);
        // 35% of a 4-damage hit is 1.4 mana.
        assertEquals(1.4, magic.getMana(), 1e-4); // 35% x spell resist 1
        // The surrogate hit also cuts the cooldown from 100 to 80.
        assertEquals(80, magic.getPlayerCooldowns().getSpellCooldowns().get("irons_spellbooks:fireball").getCooldownRemaining());

        owner.hurt(level.damageSources().generic(), 30); // not lethal: taken
        // Without the gate, a 30 hit on the owner is taken in full.
        assertEquals(70, owner.getHealth(), 1e-4);
        gate(owner, ModAttributes.SCAPEGOAT_SOUL_SURROGATE, 1);
        owner.hurt(level.damageSources().generic(), 500);
        // With the gate on, a lethal 500 hit is absorbed: the goat dies instead of the owner.
        assertEquals(70, owner.getHealth(), 1e-4);
        assertFalse(goat.isAlive());
        // The goat's sacrifice adds 35% of 500 = 175 mana.
        assertEquals(1.4 + 175, magic.getMana(), 1e-3);
        owner.hurt(level.damageSources().generic(), 500); // no goat left
        assertTrue(owner.isDeadOrDying());

        // another mod's listener lowers spell hits; a penetration charge restores the hit as dealt
        ServerPlayer warlock = join("warlock"), target = join("t6");
        // Halves every hit on this target at HIGH priority; it filters on the target, so other
        // entities are unaffected.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, false, LivingDamageEvent.Pre.class, e -> { if (e.getEntity() == target) e.setNewDamage(e.getNewDamage() / 2); });
        warlock.getPersistentData().putInt("EvocationPenetrationCharges", 3);
        // A non-evocation hit keeps the halving and leaves the charges untouched.
        assertEquals(5, hit(target, warlock, FIRE, 10), 1e-4);
        assertEquals(3, warlock.getPersistentData().getInt("EvocationPenetrationCharges"));
        // An evocation hit restores the full 10 and uses all three charges.
        assertEquals(10, hit(target, warlock, EVOCATION, 10), 1e-4);
        assertEquals(0, warlock.getPersistentData().getInt("EvocationPenetrationCharges"));
        // With no charges left, the halving applies again.
        assertEquals(5, hit(target, warlock, EVOCATION, 10), 1e-4);
    }
}
