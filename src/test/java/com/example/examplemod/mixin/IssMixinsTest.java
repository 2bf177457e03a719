/*
 * Drives the ISS mixin handlers on a dedicated-server host started once, and builds a fresh level,
 * caster and victim before each test. The scroll test follows a loot scroll from the
 * randomize-spell handler through the scroll item's name, tooltip and use handlers. The fix tests
 * call the knockback and fortify handlers directly. The augment tests set the gating attribute to
 * 1 and run a spell's onCast handler through cast or castWoven, then tick the server and read
 * effects, attributes and persistent data. castWoven rebuilds a mixin's bytes with the spell as
 * its superclass, for handlers that cast themselves to their spell.
 */
package com.example.examplemod.mixin;

import static com.example.examplemod.mixin.Mixins.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.mixin.ironsspellbooks.*;
import com.example.examplemod.registry.ModAttributes;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import examplehost.ExampleHost;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.entity.spells.BlizzardAoe;
import io.redspace.ironsspellbooks.entity.spells.acid_orb.AcidOrb;
import io.redspace.ironsspellbooks.entity.spells.fireball.MagicFireball;
import io.redspace.ironsspellbooks.entity.spells.shield.ShieldEntity;
import io.redspace.ironsspellbooks.loot.SpellFilter;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Jobs 2, 8 and 9: unidentified scrolls, the ISS fixes, and one spell augment per school. */
class IssMixinsTest {
    /**
     * Static so the BeforeAll method can pass it to the host; the level and the players are
     * per-test instance fields instead.
     */
    @TempDir static Path gameDir;
    ServerLevel level;
    ServerPlayer caster, victim;

    @BeforeAll
    static void start() { ExampleHost.start(Dist.DEDICATED_SERVER, gameDir); }

    /** A fresh level: a caster at the origin looking along +Z, a victim 3 blocks ahead. */
    @BeforeEach
    void world() {
        // Built before every test, so each test starts with its own level, caster and victim.
        level = level();
        caster = join(level, "Caster");
        victim = join(level, "Victim");
        // The caster sits at the origin facing +Z, so a victim at z 3.5 is in front of it. Tests
        // move the victim to wherever a spell's area needs it.
        victim.setPos(0.5, 64, 3.5);
    }

    /**
     * Setting an augment attribute's base value to 1 turns that augment on for the entity.
     */
    static void gate(LivingEntity e, DeferredHolder<Attribute, Attribute> augment) { e.getAttribute(augment.getDelegate()).setBaseValue(1); }

    /** A spell's onCast augment, as the woven spell runs it on a level 1 cast. */
    CallbackInfo cast(String mixin, String handler) throws Throwable {
        // Handler classes are named relative to the ironsspellbooks mixin package, for example
        // blood.AcupunctureSpellMixin.
        Class<?> c = Class.forName("com.example.examplemod.mixin.ironsspellbooks." + mixin);
        CallbackInfo ci = ci();
        // The arguments mirror onCast: the level, spell level 1, the caster, the spellbook source
        // and the caster's magic data, then the callback that records cancellation.
        call(c, c.getConstructor().newInstance(), handler, level, 1, caster, CastSource.SPELLBOOK, MagicData.getPlayerMagicData(caster), ci);
        return ci;
    }

    <T extends Entity> T add(T e, double z) {
        // The entity is placed on the caster's line at the given z before it is added, so it
        // starts where the test expects.
        e.setPos(0.5, 64, z);
        level.addFreshEntity(e);
        return e;
    }

    // ---- job 2: unidentified scrolls

    static String tag(ItemStack s, String key) { return s.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString(key); }

    @Test
    void lootScrollKeepsRarityAndSchoolAndReadsIntoASpellOfThatRarity() throws Throwable {
        // Every fire spell, so the spell read from the scroll can be checked as one of them.
        List<AbstractSpell> fire = new SpellFilter(SchoolRegistry.FIRE.get()).getApplicableSpells();
        // A max level of 5 on every fire spell puts a quality of 1.0 on the top level, which the
        // asserts expect to be LEGENDARY.
        fire.forEach(s -> s.getDefaultConfig().setMaxLevel(5)); // spell config: level 5 is LEGENDARY
        // The function's quality range and spell filter are set by hand: a quality of 1.0 and a
        // fire-only filter.
        MixinRandomizeSpellFunction function = new MixinRandomizeSpellFunction();
        set(MixinRandomizeSpellFunction.class, function, "qualityRange", (NumberProvider) ctx -> 1.0F);
        set(MixinRandomizeSpellFunction.class, function, "applicableSpells", new SpellFilter(SchoolRegistry.FIRE.get()));
        LootContext ctx = new LootContext(level, level.random);

        ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
        CallbackInfoReturnable<ItemStack> rolled = cir();
        // The same scroll is returned, with rarity and school written into its custom data in
        // place of a spell.
        call(MixinRandomizeSpellFunction.class, function, "interceptScrollLoot", scroll, ctx, rolled);
        assertSame(scroll, rolled.getReturnValue());
        assertEquals("LEGENDARY", tag(scroll, "spell_rarity"));
        // The school filter is stored as its registry id.
        assertEquals("irons_spellbooks:fire", tag(scroll, "school_filter"));
        assertFalse(ISpellContainer.isSpellContainer(scroll)); // no spell yet

        MixinScroll item = new MixinScroll(new Item.Properties()) {};
        CallbackInfoReturnable<Component> name = cir();
        call(MixinScroll.class, item, "overrideUnidentifiedName", scroll, name);
        // The name is a fixed prefix, then the rarity's display name, then a fixed suffix.
        assertEquals("未鉴定的" + SpellRarity.LEGENDARY.getDisplayName().getString() + "法术卷轴", name.getReturnValue().getString());
        List<Component> lines = new ArrayList<>();
        CallbackInfo ci = ci();
        // Given an empty list, the handler writes exactly two lines: one built from the fire
        // school's display name and one fixed line. It also cancels the normal tooltip.
        call(MixinScroll.class, item, "overrideUnidentifiedTooltip", scroll, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL, ci);
        assertTrue(ci.isCancelled());
        assertEquals(List.of(SchoolRegistry.FIRE.get().getDisplayName().getString() + "学派限定", "右键解读法术"), strings(lines));

        caster.setItemInHand(InteractionHand.MAIN_HAND, scroll);
        CallbackInfoReturnable<Object> used = cir();
        // Using the scroll consumes it and puts a scroll holding a real spell in slot 1, next to
        // the main hand in slot 0.
        call(MixinScroll.class, item, "handleScrollUse", level, caster, InteractionHand.MAIN_HAND, used);
        assertTrue(scroll.isEmpty());
        SpellData read = ISpellContainer.get(caster.getInventory().items.get(1)).getSpellAtIndex(0);
        assertTrue(fire.contains(read.getSpell()));
        // The spell read, at the level read, has the LEGENDARY rarity that was stored on the
        // scroll.
        assertEquals(SpellRarity.LEGENDARY, read.getSpell().getRarity(read.getLevel()));
        // Only the fixed opening of the message is compared, since the rest depends on the spell
        // rolled.
        assertTrue(caster.systemMessages.get(0).getString().startsWith("鉴定出卷轴: "));
    }

    // ---- job 8: ISS fixes

    boolean knockbackCancelled() throws Throwable {
        // A fresh event for each call, so isCanceled reflects only this call.
        LivingKnockBackEvent event = new LivingKnockBackEvent(victim);
        CallbackInfo ci = ci();
        // A static handler in place of ISS's knockback listener: it cancels the original and then
        // decides on the event itself.
        call(DamageSourcesFixMixin.class, null, "fixCancelKnockback", event, ci);
        assertTrue(ci.isCancelled()); // ISS's own check never runs
        return event.isCanceled();
    }

    @Test
    void ignoredKnockbackIsCancelledOnceWithinOneTick() throws Throwable {
        // Without a mark, knockback goes ahead.
        assertFalse(knockbackCancelled());
        DamageSourcesFixMixin.ignoreNextKnockback(victim);
        // Marking the victim and ticking once keeps the mark within one tick, so the next
        // knockback is cancelled.
        level.getServer().tickServer();
        assertTrue(knockbackCancelled());
        assertFalse(knockbackCancelled()); // used up
        DamageSourcesFixMixin.ignoreNextKnockback(victim);
        level.getServer().tickServer();
        // Once two ticks have passed since marking, the mark no longer cancels anything, now or on
        // a later knockback.
        level.getServer().tickServer();
        assertFalse(knockbackCancelled()); // two ticks old: left over from another hit
        assertFalse(knockbackCancelled());
    }

    @Test
    void fortifyAddsFivePercentOfMaxHealthPerLevel() throws Throwable {
        // Performs the wrapped setAbsorptionAmount call directly, on the entity in args[0] with
        // the amount in args[1].
        Operation<Void> setAbsorption = args -> { ((LivingEntity) args[0]).setAbsorptionAmount((Float) args[1]); return null; };
        float max = caster.getMaxHealth();
        caster.getAttribute(Attributes.MAX_ABSORPTION).setBaseValue(3); // absorption from elsewhere, with the cap it raised
        caster.setAbsorptionAmount(3);
        // The 99F ISS would set does not show up in the result. The handler adds (amplifier + 1) *
        // 5% of max health to the current absorption, so amplifier 1 adds 10% on top of the 3.
        call(FortifyEffectMixin.class, new FortifyEffectMixin(), "modifyAbsorptionAmount", caster, 99F, setAbsorption, caster, 1);
        assertEquals(3 + max * 0.10F, caster.getAbsorptionAmount(), 1e-4);
        // Amplifier 0 adds a further 5% on top of what is already there.
        call(FortifyEffectMixin.class, new FortifyEffectMixin(), "modifyAbsorptionAmount", caster, 99F, setAbsorption, caster, 0);
        assertEquals(3 + max * 0.15F, caster.getAbsorptionAmount(), 1e-4); // absorption stacks
        assertEquals(3 + max * 0.15F, caster.getAttributeValue(Attributes.MAX_ABSORPTION), 1e-4); // the cap holds it: the game clamps absorption to the cap
    }

    // ---- job 9: one augment per school

    @Test
    void bloodAcupunctureCrucifiesTheTarget() throws Throwable {
        // Acupuncture targets an entity, so the caster's cast data names the victim.
        MagicData.getPlayerMagicData(caster).setAdditionalCastData(new TargetEntityCastData(victim));
        cast("blood.AcupunctureSpellMixin", "injectCrucifixion");
        assertTrue(victim.getActiveEffects().isEmpty()); // without the augment
        gate(caster, ModAttributes.ACUPUNCTURE_CRUCIFIXION);
        // With the gate on, the victim gets slowness amplifier 6 for 45 ticks, plus levitation and
        // weakness.
        cast("blood.AcupunctureSpellMixin", "injectCrucifixion");
        assertEquals(6, victim.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(45, victim.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration());
        assertTrue(victim.hasEffect(MobEffects.LEVITATION) && victim.hasEffect(MobEffects.WEAKNESS));
    }

    @Test
    void eldritchSonicBoomStunsALoneVictimInTheBeam() throws Throwable {
        gate(caster, ModAttributes.SONIC_RESONANCE_SHATTER);
        // The victim 3 blocks ahead is the only entity in the beam apart from the caster.
        cast("eldritch.SonicBoomSpellMixin", "injectResonanceShatter");
        assertTrue(victim.hasEffect(MobEffects.BLINDNESS) && victim.hasEffect(MobEffects.DARKNESS));
        assertEquals(4, victim.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        // The first sound played is the warden's sonic boom.
        assertEquals(SoundEvents.WARDEN_SONIC_BOOM, level.playedSounds.get(0).sound());
        // The shatter does not hit the caster itself.
        assertFalse(caster.hasEffect(MobEffects.BLINDNESS));
    }

    @Test
    void enderOmnislashWithNoEnemyJustDashes() throws Throwable {
        // With the only other player removed, the omnislash has no enemy.
        victim.discard();
        gate(caster, ModAttributes.SHADOW_SLASH_OMNISLASH);
        assertTrue(cast("ender.ShadowSlashSpellMixin", "injectOmnislash").isCancelled());
        // The cancelled spell only dashes the caster along its +Z facing, with a velocity of 1.2.
        assertEquals(new Vec3(0, 0, 1.2), caster.getDeltaMovement());
    }

    @Test
    void evocationShieldOverloadAddsAbsorptionAndACharge() throws Throwable {
        // A shield entity 1.5 blocks ahead for the overload to find.
        add(new ShieldEntity(level), 1.5);
        gate(caster, ModAttributes.SHIELD_DEFLECTION_OVERLOAD);
        cast("evocation.ShieldSpellMixin", "injectOverloadShield");
        // The overload adds absorption of 2.5 times the caster's evocation spell power and stores
        // one penetration charge in persistent data.
        assertEquals(2.5F * caster.getAttributeValue(AttributeRegistry.EVOCATION_SPELL_POWER), caster.getAbsorptionAmount(), 1e-4);
        assertEquals(1, caster.getPersistentData().getInt("EvocationPenetrationCharges"));
    }

    @Test
    void fireSupercriticalTagsTheCastersFireball() throws Throwable {
        // Two fireballs at the same spot, one owned by the caster and one by the victim; only the
        // caster's is tagged.
        MagicFireball own = add(new MagicFireball(level, caster), 1.5), other = add(new MagicFireball(level, victim), 1.5);
        gate(caster, ModAttributes.FIREBALL_SUPERCRITICAL);
        cast("fire.FireballSpellMixin", "injectSupercriticalIgnite");
        assertTrue(own.getPersistentData().getBoolean("SupercriticalActive"));
        assertFalse(other.getPersistentData().getBoolean("SupercriticalActive"));
    }

    @Test
    void holyJudgmentShredsResistAndMarksNearbyEnemies() throws Throwable {
        gate(caster, ModAttributes.DIVINE_SMITE_JUDGMENT);
        cast("holy.DivineSmiteSpellMixin", "injectJudgmentDebuff");
        // Two ticks let the debuff land before it is read.
        ticks(2);
        // Spell resist drops from 1.0 to 0.65. The victim is then marked with the caster's UUID,
        // and its timer starts at 160 ticks.
        assertEquals(0.65, victim.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1e-9);
        assertEquals(caster.getUUID(), victim.getPersistentData().getUUID("JudgedByCaster"));
        assertEquals(160, victim.getPersistentData().getInt("JudgedTimer"));
        entityTicks(victim, 160); // the judgment wears off after its 8 seconds
        // After 160 entity ticks, resist is back to 1.0 and the timer is 0.
        assertEquals(List.of(1.0, 0), List.of(victim.getAttributeValue(AttributeRegistry.SPELL_RESIST), victim.getPersistentData().getInt("JudgedTimer")));
    }

    /**
     * Posts the entity tick event n times directly, so only that entity's tick handlers run and
     * the level is not ticked.
     */
    static void entityTicks(LivingEntity e, int n) { for (int i = 0; i < n; i++) NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e)); }

    @Test
    void icePermafrostStopsTheBlizzardAndPullsEnemiesIn() throws Throwable {
        // The blizzard sits at z 10.5 and moves along +Z, with radius 3 and an 8-tick duration.
        BlizzardAoe blizzard = add(new BlizzardAoe(level, caster), 10.5);
        blizzard.setRadius(3);
        blizzard.setDuration(8); // pulls at 0 and 4 ticks
        blizzard.setDeltaMovement(0, 0, 1);
        // The victim is 2 blocks past the blizzard, inside its radius.
        victim.setPos(0.5, 64, 12.5);
        gate(caster, ModAttributes.BLIZZARD_PERMAFROST);
        cast("ice.BlizzardSpellMixin", "injectPermafrostAbyss");
        // Permafrost stops the blizzard where it is.
        assertEquals(Vec3.ZERO, blizzard.getDeltaMovement());
        ticks(4);
        // After 4 ticks the victim is pulled back toward the blizzard at -0.56 along z. It is also
        // flagged hurtMarked, which makes the game send its new velocity to clients.
        assertEquals(-0.56, victim.getDeltaMovement().z, 1e-9);
        assertTrue(victim.hurtMarked);
    }

    @Test
    void lightningEmpFusesEnemiesAroundTheStrikePoint() throws Throwable {
        victim.setPos(0.5, 64, 14.5); // 2 blocks past the point 12 blocks ahead
        gate(caster, ModAttributes.LIGHTNING_BOLT_EMP);
        // The strike point is 12 blocks ahead of the caster, at (0.5, 64, 12.5), which is where
        // the camera shake is centred.
        cast("lightning.LightningBoltSpellMixin", "injectEMPFuse");
        ticks(2);
        assertEquals(caster.getUUID(), victim.getPersistentData().getUUID("EMPFuseCaster"));
        // The victim, 2 blocks from the point, gets an 80-tick fuse that names the caster.
        assertEquals(80, victim.getPersistentData().getInt("EMPFuseTimer"));
        // Reads the newest camera shake entry, the one this cast added.
        assertEquals(new Vec3(0.5, 64, 12.5), CameraShakeManager.cameraShakeData.get(CameraShakeManager.cameraShakeData.size() - 1).origin());
    }

    @Test
    void natureCorrosionZoneHalvesResistAroundTheOrb() throws Throwable {
        // The orb starts at z 3.5, and the victim waits 3 blocks further along.
        add(new AcidOrb(level, caster), 3.5);
        victim.setPos(0.5, 64, 6.5);
        gate(caster, ModAttributes.ACID_ORB_CORROSION);
        cast("nature.AcidOrbSpellMixin", "injectCorrosionZone");
        ticks(20); // the orb lands
        level.getServer().tickServer(); // the zone pulses
        // Resist is halved from 1.0 to 0.5 and the zone timer is 30; the caster is not affected by
        // its own zone.
        assertEquals(0.5, victim.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1e-9);
        assertEquals(30, victim.getPersistentData().getInt("AcidCorrosionZoneTimer"));
        assertEquals(1.0, caster.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1e-9);
    }

    // ---- issue 25: ender, fire, eldritch, blood, fortify

    @Test
    void fireIgnitionSamplesTheDashPathTicksAfterTheCast() throws Throwable {
        // The cast then happens at a server tick well above zero, so the handler's sampling is
        // timed from a nonzero start.
        for (int t = 0; t < 100; t++) level.getServer().tickServer(); // a server that has been running
        victim.setPos(0.5, 64, 6.5); // beside the dash path, out of reach of the start
        gate(caster, ModAttributes.BURNING_DASH_IGNITION);
        cast("fire.BurningDashSpellMixin", "injectIgnitionCharge");
        // Moves the caster one block per tick for 14 ticks, ticking the server after each move so
        // the handler samples the path as it is travelled.
        for (int t = 1; t <= 14; t++) {
            caster.setPos(0.5, 64, 0.5 + t); // the dash carries the caster a block a tick
            level.getServer().tickServer();
        }
        assertEquals(1, caster.getPersistentData().getInt("IgnitionCharges")); // only the sample at tick 5 reaches the victim
        // The charge window is 160 ticks, and after 160 entity ticks the charges are removed.
        assertEquals(160, caster.getPersistentData().getInt("IgnitionChargeTimer"));
        entityTicks(caster, 160); // the charges go with their window
        assertFalse(caster.getPersistentData().contains("IgnitionCharges"));
    }

    // ---- issue 25: ice, lightning, nature, holy, evocation

    void ticks(int n) { for (int i = 0; i < n; i++) level.getServer().tickServer(); }

    /**
     * A mixin as weaving leaves it, for handlers that cast this to their spell: the same class loaded again as a
     * subclass of the spell ("ice.FrostStepSpellMixin" targets io.redspace.ironsspellbooks.spells.ice.FrostStepSpell).
     * Its super class java/lang/Object is named once in the constant pool, so that name becomes the spell's.
     */
    CallbackInfo castWoven(String mixin, String handler) throws Throwable {
        Class<?> m = Class.forName("com.example.examplemod.mixin.ironsspellbooks." + mixin);
        // Reads the mixin's own class file bytes from beside the class.
        byte[] b = m.getResourceAsStream(m.getSimpleName() + ".class").readAllBytes();
        // Both names encoded as Utf8 constant-pool entries. The target is built from the mixin
        // name, so ice.IceTombSpellMixin becomes
        // io/redspace/ironsspellbooks/spells/ice/IceTombSpell.
        byte[] from = utf8("java/lang/Object"), to = utf8("io/redspace/ironsspellbooks/spells/" + mixin.replace('.', '/').replace("Mixin", ""));
        // Scans from the start for the first byte run equal to the encoded entry. Matching the tag
        // and length bytes as well keeps a longer string that contains java/lang/Object from
        // matching.
        int at = 0;
        while (!java.util.Arrays.equals(b, at, at + from.length, from, 0, from.length)) at++;
        // Copies the bytes before the match, then the new entry, then the rest. The file grows by
        // the length difference, while the constant-pool entry count stays the same.
        byte[] w = new byte[b.length - from.length + to.length];
        System.arraycopy(b, 0, w, 0, at);
        System.arraycopy(to, 0, w, at, to.length);
        System.arraycopy(b, at + from.length, w, at + to.length, b.length - at - from.length);
        // A child loader defines the rewritten bytes under the mixin's own name and answers that
        // name with them. Every other name goes to the mixin's loader, which is where the spell
        // superclass resolves.
        Class<?> c = new ClassLoader(m.getClassLoader()) {
            // Defined in the field initializer, so the class exists as soon as the loader is
            // built.
            final Class<?> woven = defineClass(m.getName(), w, 0, w.length);
            @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                return name.equals(m.getName()) ? woven : super.loadClass(name, resolve);
            }
        }.woven;
        CallbackInfo ci = ci();
        // The same onCast arguments as cast, passed to an instance of the rewritten class.
        call(c, c.getConstructor().newInstance(), handler, level, 1, caster, CastSource.SPELLBOOK, MagicData.getPlayerMagicData(caster), ci);
        return ci;
    }

    /** A constant pool Utf8 entry: tag 1, two bytes of length, the bytes. */
    static byte[] utf8(String s) {
        // Three header bytes come before the text: the tag, then the length as two big-endian
        // bytes.
        byte[] t = s.getBytes(java.nio.charset.StandardCharsets.UTF_8), e = new byte[t.length + 3];
        e[0] = 1;
        // Only the low length byte is written and the high byte stays 0, which is enough for names
        // shorter than 256 bytes like these.
        e[2] = (byte) t.length;
        System.arraycopy(t, 0, e, 3, t.length);
        return e;
    }

    @Test
    void iceAbsoluteZeroBlastWaitsUntilJustBeforeTheTombCrumbles() throws Throwable {
        // Casting at a nonzero server tick, as a running server would have.
        ticks(100); // a server that has been running
        gate(caster, ModAttributes.ICE_TOMB_ABSOLUTE_ZERO);
        castWoven("ice.IceTombSpellMixin", "injectAbsoluteZeroExplosion");
        ticks(57); // the tomb stands 60 ticks at level 1
        // At 57 ticks the victim is still untouched; on the next tick, just before the tomb's 60
        // ticks run out, the blast hits.
        assertEquals(victim.getMaxHealth(), victim.getHealth());
        ticks(1);
        assertTrue(victim.getHealth() < victim.getMaxHealth());
    }

    @Test
    void holyDawnFlarePulsesEveryHalfSecond() throws Throwable {
        ticks(100);
        gate(caster, ModAttributes.SUNBEAM_DAWN_FLARE);
        castWoven("holy.SunbeamSpellMixin", "injectDawnFlare");
        // Each pulse deals 0.4 times the caster's holy spell power.
        float pulse = 0.4F * (float) caster.getAttributeValue(AttributeRegistry.HOLY_SPELL_POWER);
        // The first pulse has landed within 9 ticks and the second by tick 10, so pulses are 10
        // ticks apart.
        ticks(9);
        assertEquals(victim.getMaxHealth() - pulse, victim.getHealth(), 1e-4);
        ticks(1);
        assertEquals(victim.getMaxHealth() - 2 * pulse, victim.getHealth(), 1e-4);
        ticks(100);
        // After 110 ticks the total is ten pulses, so the flare stops after its tenth.
        assertEquals(victim.getMaxHealth() - 10 * pulse, victim.getHealth(), 1e-4);
    }

    @Test
    void lightningSuperconductorsFirstArcHitsTheChosenTarget() throws Throwable {
        // Two extra players, so that four enemies are in range of a level 1 chain that makes three
        // arcs.
        join(level, "A");
        join(level, "B");
        ServerPlayer chosen = join(level, "Chosen"); // fourth enemy in range; a level 1 chain makes 3 arcs
        chosen.setPos(0.5, 64, 6.5);
        MagicData.getPlayerMagicData(caster).setAdditionalCastData(new TargetEntityCastData(chosen));
        gate(caster, ModAttributes.CHAIN_LIGHTNING_SUPERCONDUCTOR);
        castWoven("lightning.ChainLightningSpellMixin", "injectSuperconductor");
        // One tick is enough for the first arc only.
        ticks(1);
        assertEquals(0.9, chosen.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1e-9); // shredded by the first arc
        assertEquals(1.0, victim.getAttributeValue(AttributeRegistry.SPELL_RESIST), 1e-9); // the next arc comes 2 ticks later
    }

    @Test
    void lightningShearHitsOnlyEnemiesAlongADiagonalJump() throws Throwable {
        caster.setYRot(-45); // 24 blocks toward +X +Z
        ServerPlayer onPath = join(level, "OnPath");
        onPath.setPos(8.5, 64, 8.5);
        victim.setPos(0.5, 64, 12.5); // between the ends, 8.5 blocks off the line
        gate(caster, ModAttributes.THUNDER_STEP_SHEAR);
        // Only the player on the diagonal jump line is slowed; the victim, off the line, is not.
        castWoven("lightning.ThunderStepSpellMixin", "injectPlasmaShear");
        assertTrue(onPath.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertFalse(victim.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }

    @Test
    void evocationShieldOverloadRaisesTheAbsorptionCapToHoldIt() throws Throwable {
        add(new ShieldEntity(level), 1.5);
        gate(caster, ModAttributes.SHIELD_DEFLECTION_OVERLOAD);
        cast("evocation.ShieldSpellMixin", "injectOverloadShield");
        // Two casts stack to 5 times evocation power, and max absorption is raised to match so
        // that none of it is clamped away.
        cast("evocation.ShieldSpellMixin", "injectOverloadShield");
        assertEquals(5F * caster.getAttributeValue(AttributeRegistry.EVOCATION_SPELL_POWER), caster.getAbsorptionAmount(), 1e-4);
        // the game keeps absorption within max absorption, 0 unless raised
        assertEquals(caster.getAbsorptionAmount(), caster.getAttributeValue(Attributes.MAX_ABSORPTION), 1e-4);
    }

    @Test
    void iceAvalancheShieldIsRaisedUnderTheAbsorptionCap() throws Throwable {
        gate(caster, ModAttributes.FROST_STEP_AVALANCHE);
        castWoven("ice.FrostStepSpellMixin", "injectAvalancheArrival");
        // Avalanche absorption is 1.2 * 0.35 times the caster's ice spell power, and max
        // absorption is raised to exactly that value.
        ticks(1);
        assertEquals(1.2F * 0.35F * caster.getAttributeValue(AttributeRegistry.ICE_SPELL_POWER), caster.getAbsorptionAmount(), 1e-4);
        assertEquals(caster.getAbsorptionAmount(), caster.getAttributeValue(Attributes.MAX_ABSORPTION), 1e-4);
    }

    @Test
    void evocationChronoStagnationPushesBackWhatIsLeftOfACooldown() throws Throwable {
        var cooldowns = MagicData.getPlayerMagicData(victim).getPlayerCooldowns();
        cooldowns.addCooldown("irons_spellbooks:fireball", 200);
        // A 200-tick fireball cooldown with 190 ticks already run down leaves 10.
        cooldowns.decrementCooldown(cooldowns.getSpellCooldowns().get("irons_spellbooks:fireball"), 190);
        MagicData.getPlayerMagicData(caster).setAdditionalCastData(new TargetEntityCastData(victim));
        gate(caster, ModAttributes.SLOW_CHRONO_STAGNATION);
        cast("evocation.SlowSpellMixin", "injectChronoStasis");
        // Chrono stagnation raises those remaining 10 ticks to 130.
        assertEquals(130, cooldowns.getSpellCooldowns().get("irons_spellbooks:fireball").getCooldownRemaining());
    }
}
