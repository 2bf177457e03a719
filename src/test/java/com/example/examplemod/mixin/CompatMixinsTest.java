/*
 * Checks three compat mixins on a dedicated-server host started once: the L2Hostility trait-chance
 * redirect, the L2Artifacts drop window and stat-percentage lines, and the Sol Carrot milestone
 * handler that grants skill points instead of health. Each handler is called by name through the
 * Mixins helpers with hand-built callbacks, so no weaving takes place. Config values changed by
 * the trait test stay changed after that test ends, apart from the slope, which it restores. The
 * milestone test swaps the skill-sync payload handler for one that records each payload sent.
 */
package com.example.examplemod.mixin;

import static com.example.examplemod.mixin.Mixins.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cazsius.solcarrot.tracking.FoodList;
import com.cazsius.solcarrot.tracking.MaxHealthHandler;
import com.example.examplemod.Config;
import com.example.examplemod.mixin.hostility.MobDifficultyCollectorMixin;
import com.example.examplemod.mixin.l2artifacts.*;
import com.example.examplemod.mixin.solcarrot.MaxHealthHandlerMixin;
import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.skill.SyncSkillDataPayload;
import dev.xkmc.l2artifacts.content.config.StatType;
import dev.xkmc.l2artifacts.content.core.ArtifactStats;
import dev.xkmc.l2artifacts.content.core.BaseArtifact;
import dev.xkmc.l2artifacts.content.core.StatEntry;
import dev.xkmc.l2hostility.content.capability.mob.MobTraitCap;
import dev.xkmc.l2hostility.content.logic.MobDifficultyCollector;
import dev.xkmc.l2hostility.init.data.LHConfig;
import dev.xkmc.l2hostility.init.registrate.LHMiscs;
import examplehost.ExampleHost;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Jobs 5, 6 and 7: the trait-chance curve, L2Artifacts drops and stat lines, Sol Carrot milestones. */
class CompatMixinsTest {
    @TempDir static Path gameDir;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        ExampleHost.start(Dist.DEDICATED_SERVER, gameDir);
        level = level();
    }

    // ---- job 5

    /** What trait_chance returns for a mob of that level once its min(1, lv * slope) is redirected. */
    static double traitChance(int lv) throws Throwable {
        // The redirect receives the two arguments of the min call it replaces, 1.0 and lv times
        // the L2Hostility slope, and returns its own curve value instead.
        return (double) call(MobDifficultyCollectorMixin.class, new MobDifficultyCollectorMixin(), "examplemod$softSaturation",
                1.0, lv * LHConfig.SERVER.initialTraitChanceSlope.get());
    }

    @Test
    void traitChanceFollowsTheSoftCurve() throws Throwable {
        // Without the redirect, level 200 already reaches the hard cap of 1.0.
        assertEquals(1.0, new MobDifficultyCollector().trait_chance(200)); // L2Hostility's own hard cap
        // With the default slope, 200 is the half level, so the curve gives half of the 0.85 cap.
        assertEquals(0.425, traitChance(200), 1e-9); // defaults: cap 0.85, half at 200
        // Level 0 gives 0 under the defaults, so no floor lifts it.
        assertEquals(0.0, traitChance(0));
        Config.L2H_TRAIT_CHANCE_SOFT_CAP.set(0.8);
        Config.L2H_TRAIT_CHANCE_HALF_LEVEL.set(10.0);
        Config.L2H_TRAIT_CHANCE_FLOOR.set(0.1);
        // With cap 0.8, half level 10 and floor 0.1, level 10 gives half the cap, 0.4, which is
        // already above the floor.
        assertEquals(0.4, traitChance(10), 1e-9);
        // The curve is cap * lv / (lv + half): 0.8 * 20 / (20 + 10) = 0.6. The same formula gives
        // 0.85 * 200 / 400 = 0.425 for the defaults.
        assertEquals(0.6, traitChance(20), 1e-9);
        assertEquals(0.1, traitChance(0), 1e-9); // the floor
        // With a zero slope the handler is given a raw 0.5 and returns plain min(1.0, 0.5) rather
        // than a curve value.
        LHConfig.SERVER.initialTraitChanceSlope.set(0.0);
        assertEquals(0.5, (double) call(MobDifficultyCollectorMixin.class, new MobDifficultyCollectorMixin(), "examplemod$softSaturation", 1.0, 0.5));
        // Puts the slope back to 0.01.
        LHConfig.SERVER.initialTraitChanceSlope.set(0.01);
    }

    // ---- job 6

    static boolean dropsFrom(Mob mob, int min, int max) throws Throwable {
        // The handler is static and takes the mob and the drop window's lower and upper bounds.
        return (boolean) call(L2HostilityCompatMixin.class, null, "validForDropForHostility", mob, min, max);
    }

    @Test
    void artifactsDropOnlyInsideTheMobLevelWindow() throws Throwable {
        Mob pig = (Mob) EntityType.PIG.create(level);
        // A pig without L2Hostility mob data does not drop, even for an open 0 to 0 window.
        assertFalse(dropsFrom(pig, 0, 0)); // no L2Hostility data
        MobTraitCap cap = new MobTraitCap();
        cap.lv = 30;
        // Attaching the mob trait capability with level 30 gives the handler a mob level to test.
        pig.setData(LHMiscs.MOB.type().type, cap);
        assertTrue(dropsFrom(pig, 20, 50));
        // A max of 0 means no upper bound, and the min is inclusive, so level 30 passes with a min
        // of 30.
        assertTrue(dropsFrom(pig, 30, 0)); // no upper bound
        assertFalse(dropsFrom(pig, 31, 50));
        // The max is exclusive, so level 30 fails a window that ends at 30.
        assertFalse(dropsFrom(pig, 20, 30)); // the max is left out
    }

    /**
     * Holder.direct wraps stat types that are not in any registry, which is why a stat line below
     * reads [unregistered].
     */
    static final StatEntry MAIN = new StatEntry(Holder.direct(new StatType(1, 1.0, 0.2)), 1.5), SUB = new StatEntry(Holder.direct(new StatType(1, 0.5, 0)), 1.2);

    static List<String> tooltip(ItemStack stack) throws Throwable {
        List<Component> lines = new ArrayList<>();
        // The item's own hover text is built first. The mixin handler then rewrites those lines in
        // place, as it would after the original method.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        call(BaseArtifactMixin.class, new BaseArtifactMixin(), "appendPercentageToHoverText", stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL, ci());
        return strings(lines);
    }

    @Test
    void artifactStatLinesShowTheirShareOfTheMaxRoll() throws Throwable {
        // Registers a BaseArtifact with 5 passed to its constructor; the stats are set on the
        // stack separately.
        BaseArtifact artifact = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("test:artifact"), new BaseArtifact(new Item.Properties(), 5));
        ItemStack stack = new ItemStack(artifact);
        // The plain stat lines, used to compare against with and without the appended share.
        String main = MAIN.getTooltip(null).getString(), sub = SUB.getTooltip(null).getString();
        stack.set(BaseArtifact.STATS, new ArtifactStats(5, 5, MAIN, List.of(SUB)));
        // main: 1.5 of 1.0 + 5 * 0.2; sub: 1.2 needs 3 rolls of at most 0.5
        assertEquals(List.of(main + " (75%)", sub + " (80%)"), tooltip(stack));
        stack.set(BaseArtifact.STATS, new ArtifactStats(5, 5, new StatEntry(MAIN.type(), 2.0), List.of()));
        // A roll equal to the maximum of 1.0 + 5 * 0.2 = 2.0 shows 100%.
        assertEquals("★ +2.00 [unregistered] (100%)", tooltip(stack).get(0));
        stack.set(BaseArtifact.STATS, new ArtifactStats(6, 5, MAIN, List.of(SUB)));
        // When the first number given to ArtifactStats (6) differs from the second (5), the lines
        // are left without percentages.
        assertEquals(List.of(main, sub), tooltip(stack)); // just levelled up
        // Holding left shift also leaves out the percentages. The held keys are cleared afterwards
        // so later tooltips are not affected.
        Minecraft.getInstance().keyboardHandler.heldKeys.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        stack.set(BaseArtifact.STATS, new ArtifactStats(5, 5, MAIN, List.of(SUB)));
        assertEquals(List.of(main, sub), tooltip(stack));
        Minecraft.getInstance().keyboardHandler.heldKeys.clear();

        // the augment and upgrade screens' stat column, for the artifact in the slot
        AugmentMenuScreenMixin augment = new AugmentMenuScreenMixin();
        // The callback holds the screen entry's name and value components, and the handler edits
        // the value at index 1.
        var entry = cir(new Component[]{Component.literal("Attack"), Component.literal("+1.5")});
        // With no current stats set on the screen mixin, the value stays +1.5.
        call(AugmentMenuScreenMixin.class, augment, "modifyAddEntry", true, MAIN, null, false, false, entry);
        assertEquals("+1.5", entry.getReturnValue()[1].getString()); // empty slot
        set(AugmentMenuScreenMixin.class, augment, "current", new ArtifactStats(5, 5, MAIN, List.of(SUB)));
        // Once current holds the slot's stats, the same 75% share as the tooltip, 1.5 of 2.0, is
        // appended.
        call(AugmentMenuScreenMixin.class, augment, "modifyAddEntry", true, MAIN, null, false, false, entry);
        assertEquals("+1.5 (75%)", entry.getReturnValue()[1].getString());
        UpgradeScreenMixin upgrade = new UpgradeScreenMixin();
        set(UpgradeScreenMixin.class, upgrade, "current", new ArtifactStats(5, 5, MAIN, List.of(SUB)));
        entry = cir(new Component[]{Component.literal("Speed"), Component.literal("+1.2")});
        // The upgrade screen handler takes fewer arguments but appends SUB's 80% share, 1.2 of
        // 1.5, the same way.
        call(UpgradeScreenMixin.class, upgrade, "modifyAddEntry", false, SUB, null, entry);
        assertEquals("+1.2 (80%)", entry.getReturnValue()[1].getString());
    }

    // ---- job 7

    @Test
    @SuppressWarnings("unchecked")
    void foodMilestonesBecomeSkillPointsInsteadOfHealth() throws Throwable {
        List<SyncSkillDataPayload> synced = new ArrayList<>();
        // The registered entry for the skill-sync payload is wrapped so that each payload sent is
        // recorded before the original handler runs.
        var entry = (PayloadRegistrar.Entry<SyncSkillDataPayload>) PacketDistributor.HANDLERS.get(SyncSkillDataPayload.TYPE.id());
        PacketDistributor.HANDLERS.put(SyncSkillDataPayload.TYPE.id(), new PayloadRegistrar.Entry<>(entry.type(), entry.codec(),
                (p, c) -> { synced.add(p); entry.handler().handle(p, c); }, true, false));
        // the mixin's @Shadow of Sol Carrot's modifier id, as weaving binds it
        set(MaxHealthHandlerMixin.class, null, "MILESTONE_HEALTH_MODIFIER_ID", get(MaxHealthHandler.class, null, "MILESTONE_HEALTH_MODIFIER_ID"));

        ServerPlayer player = join(level, "Gourmet");
        double baseHealth = player.getAttributeValue(Attributes.MAX_HEALTH);
        // Skill points before any milestone, the baseline for the +2 check.
        int points = player.getData(ModAttachments.SKILL_DATA.get()).getPoints();
        // Ten fresh Item instances are added to the player's Sol Carrot food list.
        for (int i = 0; i < 10; i++) FoodList.get(player).addFood(new Item(new Item.Properties()));
        // Sol Carrot's unmodified update applies its health bonus first, so the mixin has a
        // modifier to take away.
        MaxHealthHandler.updateFoodHPModifier(player); // Sol Carrot's health bonus, from before
        assertTrue(player.getAttributeValue(Attributes.MAX_HEALTH) > baseHealth);

        CallbackInfoReturnable<Boolean> cir = cir();
        // The handler removes the health modifier, grants the milestone as skill points and
        // returns true, which leaves max health at its base.
        call(MaxHealthHandlerMixin.class, null, "onUpdateFoodHPModifier", player, cir);
        assertTrue(cir.getReturnValue());
        assertEquals(baseHealth, player.getAttributeValue(Attributes.MAX_HEALTH));
        // Ten foods yield 2 points here, and exactly one sync payload is sent for them.
        assertEquals(points + 2, player.getData(ModAttachments.SKILL_DATA.get()).getPoints());
        assertEquals(1, synced.size());

        cir = cir();
        call(MaxHealthHandlerMixin.class, null, "onUpdateFoodHPModifier", player, cir);
        assertFalse(cir.getReturnValue()); // no new milestone: nothing granted or sent
        assertEquals(points + 2, player.getData(ModAttachments.SKILL_DATA.get()).getPoints());
        assertEquals(1, synced.size());

        CallbackInfo clone = ci();
        // The clone handler cancels Sol Carrot's player-clone handling without reading its event,
        // so null is passed.
        call(MaxHealthHandlerMixin.class, null, "onPlayerClone", null, clone);
        assertTrue(clone.isCancelled());
    }
}
