/*
 * Checks the mod's server-side gameplay handlers after ExampleHost starts the mod for a dedicated
 * server with a temp game folder. All tests share one ServerLevel; helpers add players and mobs to
 * it and build examplemod ids. Each test posts NeoForge events directly, or triggers them by
 * adding or hurting entities, then checks attributes, drops, effects, game rules, inventories or
 * item modifiers. Registrations and the shared level persist between tests, so entries one test
 * registers remain visible to later ones.
 */
package com.example.examplemod.event;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.registry.ModAttributes;
import com.example.examplemod.registry.ModDataComponents;
import com.example.examplemod.util.Common;
import com.example.examplemod.util.TimedAttributeModifier;
import com.mojang.authlib.GameProfile;
import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;
import dev.shadowsoffire.apotheosis.tiers.WorldTier;
import dev.shadowsoffire.apothic_attributes.modifiers.EntitySlotGroup;
import dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiers.Entry;
import dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiersEvent;
import dev.shadowsoffire.gateways.GatewayObjects;
import dev.shadowsoffire.gateways.gate.Gateway;
import dev.shadowsoffire.gateways.gate.GatewayRegistry;
import dev.xkmc.l2hostility.content.logic.DifficultyLevel;
import examplehost.ExampleHost;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1-9 of the gameplay handlers, on the mod as ExampleHost loads it (server side). */
class GameplayEventsTest {
    @TempDir static Path gameDir;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        // Runs once before any test; every event posted later relies on the mod loaded here.
        ExampleHost.start(Dist.DEDICATED_SERVER, gameDir);
        level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
    }

    static ServerPlayer join(String name) {
        // A player built with a random UUID, so every join is a new player.
        ServerPlayer p = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), name));
        // Adding the entity is the join point; the max-health test relies on this call to trigger
        // the join handling.
        level.addFreshEntity(p);
        return p;
    }

    static <T extends LivingEntity> T spawn(EntityType<T> type) {
        T e = type.create(level);
        level.addFreshEntity(e);
        return e;
    }

    /**
     * Builds ids in the examplemod namespace for modifiers and attachments.
     */
    static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("examplemod", path); }

    @Test
    void playersGetEveryModAttributeAtLoad() {
        ServerPlayer p = join("attrs");
        // Every registered mod attribute must exist on a player; the message names any one that is
        // missing.
        ModAttributes.ATTRIBUTES.getEntries().forEach(h -> assertNotNull(p.getAttribute(h.getDelegate()), h.getId().toString()));
        // The registry must hold exactly 37 attributes.
        assertEquals(37, ModAttributes.ATTRIBUTES.getEntries().size());
        // Non-player mobs do not get the mod attributes.
        assertNull(spawn(EntityType.PIG).getAttribute(ModAttributes.FIREBALL_SUPERCRITICAL.getDelegate()));
    }

    @Test
    void animalDropsComeTenfoldOtherMobsUnchanged() {
        // Three drops: 3 iron, 40 coal, and one empty stack.
        List<ItemEntity> drops = new ArrayList<>(List.of(new ItemEntity(level, 1, 2, 3, new ItemStack(Items.IRON_INGOT, 3)),
                new ItemEntity(level, 1, 2, 3, new ItemStack(Items.COAL, 40)), new ItemEntity(level, 1, 2, 3, ItemStack.EMPTY)));
        // A cow counts as an animal, so its drops are multiplied.
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(spawn(EntityType.COW), drops));
        // Totals are ten times the originals: 3 becomes 30 iron, 40 becomes 400 coal, and the
        // empty stack adds nothing.
        assertEquals(30, count(drops, Items.IRON_INGOT));
        assertEquals(400, count(drops, Items.COAL));
        // The extra amount is split so that no stack exceeds 64.
        assertTrue(drops.stream().allMatch(d -> d.getItem().getCount() <= 64));
        assertEquals(3 + 1 + 6, drops.size()); // 3 originals (the empty one is skipped), +1 iron stack, +5x64 +1x40 coal

        List<ItemEntity> spiderDrops = new ArrayList<>(List.of(new ItemEntity(level, 0, 0, 0, new ItemStack(Items.STICK, 2))));
        // A cave spider is not multiplied: the list keeps its single drop.
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(spawn(EntityType.CAVE_SPIDER), spiderDrops));
        assertEquals(1, spiderDrops.size());
    }

    static int count(List<ItemEntity> drops, Item item) {
        // Sums counts over all stacks of the item, however they were split.
        return drops.stream().filter(d -> d.getItem().is(item)).mapToInt(d -> d.getItem().getCount()).sum();
    }

    @Test
    void timedModifierIsRemovedWhenItsTimeIsUp() {
        ServerPlayer p = join("timed");
        // Luck +2 lasting 3 and overclock +1 lasting 1; the last argument is the number of ticks.
        ModAttachments.apply(p, new TimedAttributeModifier(Attributes.LUCK, id("t_luck"), 2.0, AttributeModifier.Operation.ADD_VALUE, 3));
        ModAttachments.apply(p, new TimedAttributeModifier(ModAttributes.CHARGE_OVERCLOCK.getDelegate(), id("t_clock"), 1.0, AttributeModifier.Operation.ADD_VALUE, 1));
        assertEquals(2.0, p.getAttributeValue(Attributes.LUCK));
        assertEquals(1.0, p.getAttributeValue(ModAttributes.CHARGE_OVERCLOCK.getDelegate()));
        // Each tick post counts down. Overclock, set to 1, is removed on the first tick; luck, set
        // to 3, survives two ticks and is gone on the third.
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(p));
        assertEquals(0.0, p.getAttributeValue(ModAttributes.CHARGE_OVERCLOCK.getDelegate()));
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(p));
        assertEquals(2.0, p.getAttributeValue(Attributes.LUCK));
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(p));
        assertEquals(0.0, p.getAttributeValue(Attributes.LUCK));

        // a pig has no examplemod attribute: nothing is applied, and ticking it is harmless
        LivingEntity pig = spawn(EntityType.PIG);
        // The pig has no overclock attribute, so applying is a no-op and the tick below must not
        // throw.
        ModAttachments.apply(pig, new TimedAttributeModifier(ModAttributes.CHARGE_OVERCLOCK.getDelegate(), id("t_pig"), 1.0, AttributeModifier.Operation.ADD_VALUE, 5));
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(pig));
        assertNull(pig.getAttribute(ModAttributes.CHARGE_OVERCLOCK.getDelegate()));
    }

    @Test
    void overworldLoadTurnsKeepInventoryOn() {
        // A fresh server, so the rule starts false and only the load events below can change it.
        MinecraftServer server = new MinecraftServer();
        // A Nether load leaves the rule off; only the overworld turns it on.
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(new ServerLevel(server, Level.NETHER)));
        assertFalse(server.getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY));
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(new ServerLevel(server, Level.OVERWORLD)));
        assertTrue(server.getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY));
    }

    @Test
    void brokenSpawnerDropsTierPearlGemAndIron() {
        Gateway frontier = new Gateway();
        // The pearl's gateway is looked up by tier; only frontier exists, so the other tiers drop
        // no pearl.
        GatewayRegistry.INSTANCE.register(ResourceLocation.fromNamespaceAndPath("gateways", "tiered/frontier"), frontier);
        Gem ruby = new Gem(Purity.FLAWED);
        // The gem drop comes from the gem registry; this flawed ruby is the only one registered,
        // so it is the gem checked below.
        GemRegistry.INSTANCE.register(ResourceLocation.fromNamespaceAndPath("apotheosis", "ruby"), ruby);
        ServerPlayer p = join("miner");
        // The player's world tier picks both the pearl and the roll chance.
        WorldTier.setTier(p, WorldTier.FRONTIER);

        // The reward is rolled, so the block is broken repeatedly until it pays.
        List<ItemEntity> drops = breakUntilRewarded(p, Blocks.SPAWNER);
        // Drops come in this order: pearl, gem, iron.
        assertEquals(3, drops.size());
        assertSame(frontier, drops.get(0).getItem().get(GatewayObjects.GATEWAY).get());
        assertSame(ruby, drops.get(1).getItem().get(Apoth.Components.GEM).get());
        assertEquals(Purity.FLAWED, drops.get(1).getItem().get(Apoth.Components.PURITY));
        assertEquals(5, count(drops, Items.IRON_INGOT));
        // Drops are centred on the block: x 10 plus 0.5.
        assertEquals(10.5, drops.get(2).getX());

        WorldTier.setTier(p, WorldTier.ASCENT); // no tiered/ascent gateway in the data: no pearl
        assertEquals(2, breakUntilRewarded(p, Blocks.SPAWNER).size());
        WorldTier.setTier(p, WorldTier.HAVEN);
        assertEquals(2, breakUntilRewarded(p, Blocks.SPAWNER).size());
        // A shulker box never rewards, so all 300 tries come back empty and the helper returns
        // null.
        assertNull(breakUntilRewarded(p, Blocks.SHULKER_BOX));
    }

    @Test
    void tierRollFavoursTheMiddleTiers() {
        // A fixed seed makes the 30000-roll counts the same on every run.
        RandomSource random = RandomSource.create(42);
        // Indexed by tier ordinal; 1+4+5+4+1 = 15.
        int[] weights = {1, 4, 5, 4, 1}; // of 15
        for (WorldTier tier : WorldTier.values()) {
            int hits = 0;
            for (int i = 0; i < 30000; i++) if (Common.roll(random, tier)) hits++;
            // For the middle tier the expected share is 5/15, about 10000 of 30000 hits, within
            // 0.01.
            assertEquals(weights[tier.ordinal()] / 15.0, hits / 30000.0, 0.01, tier.name());
        }
    }

    /** Breaks the block until the tier roll pays out (null if it never does in 300 tries). */
    static List<ItemEntity> breakUntilRewarded(ServerPlayer p, net.minecraft.world.level.block.Block block) {
        // With a chance as low as 1 in 15, all 300 tries miss with probability (14/15)^300, about
        // 1e-9.
        for (int i = 0; i < 300; i++) {
            List<ItemEntity> drops = new ArrayList<>();
            // A fresh list each try; any non-empty result means the handler added the reward.
            NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, new BlockPos(10, 64, 3), new BlockState(block), drops, p));
            if (!drops.isEmpty()) return drops;
        }
        return null;
    }

    @Test
    void killingFarmAnimalsGivesOneTwentySecondBuff() {
        ServerPlayer hunter = join("hunter"), archer = join("archer");
        // A pig killed by a direct player hit and a chicken killed by an arrow owned by the archer
        // must each credit their player.
        spawn(EntityType.PIG).hurt(level.damageSources().playerAttack(hunter), 50);
        Arrow arrow = new Arrow(EntityType.ARROW, level);
        spawn(EntityType.CHICKEN).hurt(level.damageSources().arrow(arrow, archer), 50);
        // Each player gets exactly one effect: 400 ticks (20 s) at amplifier 0.
        for (ServerPlayer p : List.of(hunter, archer)) {
            assertEquals(1, p.getActiveEffects().size());
            MobEffectInstance e = p.getActiveEffects().iterator().next();
            assertEquals(400, e.getDuration());
            assertEquals(0, e.getAmplifier());
        }
        ServerPlayer other = join("other");
        // A cave spider is not a farm animal, and a generic-damage cow kill has no player to
        // credit.
        spawn(EntityType.CAVE_SPIDER).hurt(level.damageSources().playerAttack(other), 50);
        spawn(EntityType.COW).hurt(level.damageSources().generic(), 50);
        assertTrue(other.getActiveEffects().isEmpty());
    }

    @Test
    void starterKitOnFirstLoginOnly() {
        // Registers gem_bag so the kit has one id from that namespace that exists.
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("l2backpack", "gem_bag"), new Item(new Item.Properties()));
        ServerPlayer p = join("newbie");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        List<String> got = p.getInventory().items.stream().filter(s -> !s.isEmpty()).map(s -> s.getItem() + " x" + s.getCount()).toList();
        // one of each registered id of the kit; ids nothing registered (l2backpack:ender_backpack) are skipped
        assertTrue(got.containsAll(List.of("examplemod:portable_furnace x1", "minecraft:smithing_table x1", "l2backpack:gem_bag x1")), got::toString);
        assertFalse(BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse("l2backpack:ender_backpack")));
        // No kit entry is given twice.
        assertEquals(got.size(), got.stream().distinct().count());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        // The item total still equals the first login's stack count, so the second login added
        // nothing.
        assertEquals(got.size(), p.getInventory().items.stream().filter(s -> !s.isEmpty()).mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void gearGetsOneExtraDifficultyPerModifier() {
        // Fails at once if the l2hostility attribute is not registered.
        var difficulty = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("l2hostility", "extra_difficulty")).orElseThrow();
        EntitySlotGroup hand = new EntitySlotGroup(ResourceLocation.withDefaultNamespace("mainhand"), HolderSet.direct());
        ItemStack sword = new ItemStack(Items.DIAMOND);
        // Three modifiers: two in the hand group and one with no slot group.
        List<Entry> mods = List.of(new Entry(Attributes.ATTACK_DAMAGE, mod("a", 5), hand), new Entry(Attributes.ATTACK_SPEED, mod("b", -2), hand),
                new Entry(Attributes.LUCK, mod("c", 1), null));
        // The handler appends one difficulty entry after the stack's modifiers.
        StackAttributeModifiersEvent first = NeoForge.EVENT_BUS.post(new StackAttributeModifiersEvent(sword, mods));
        Entry extra = first.getModifiers().getLast();
        assertSame(difficulty, extra.attribute());
        // One per modifier: three modifiers give 3.0.
        assertEquals(3.0, extra.modifier().amount());
        // The entry takes the hand slot group of the stack's modifiers.
        assertSame(hand, extra.slots());
        // the next computation over the same stack replaces its own entry instead of counting it
        StackAttributeModifiersEvent again = NeoForge.EVENT_BUS.post(new StackAttributeModifiersEvent(sword, first.getModifiers()));
        // Three originals plus the one replaced entry, not a fifth.
        assertEquals(4, again.getModifiers().size());
        // The replacement equals the earlier entry, so its id is stable for this stack.
        assertEquals(extra.modifier(), again.getModifiers().getLast().modifier());

        ItemStack ring = new ItemStack(Items.EMERALD);
        // A single modifier gives an extra difficulty of 1.0.
        assertEquals(1.0, NeoForge.EVENT_BUS.post(new StackAttributeModifiersEvent(ring, mods.subList(0, 1))).getModifiers().getLast().modifier().amount());
        ItemStack plain = new ItemStack(Items.STICK);
        // With no modifiers nothing is added, and the stack does not get an instance UUID
        // component.
        assertTrue(NeoForge.EVENT_BUS.post(new StackAttributeModifiersEvent(plain, List.of())).getModifiers().isEmpty());
        assertNull(plain.get(ModDataComponents.ITEM_INSTANCE_UUID.get()));
    }

    static AttributeModifier mod(String path, double amount) { return new AttributeModifier(id(path), amount, AttributeModifier.Operation.ADD_VALUE); }

    @Test
    void luckFollowsHostilityLevelEveryTwentyTicks() {
        ServerPlayer p = join("lucky");
        // Luck is level/10: level 5 gives 0.5 on tick 20.
        DifficultyLevel.set(p, 5);
        p.tickCount = 20;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        assertEquals(0.5, p.getAttributeValue(Attributes.LUCK), 1e-9);
        DifficultyLevel.set(p, 12);
        // Tick 21 is not a multiple of 20, so the new level 12 is ignored for now.
        p.tickCount = 21;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        assertEquals(0.5, p.getAttributeValue(Attributes.LUCK), 1e-9);
        // On tick 40 level 12 gives 1.2.
        p.tickCount = 40;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        assertEquals(1.2, p.getAttributeValue(Attributes.LUCK), 1e-9);
        DifficultyLevel.set(p, 0);
        // Level 0 brings luck back to 0.
        p.tickCount = 60;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        assertEquals(0.0, p.getAttributeValue(Attributes.LUCK));
    }

    @Test
    void maxHealthIsFiveTimesOnJoinAndRespawn() {
        ServerPlayer full = join("full");
        // A fresh player joins at 100 max health, five times the usual 20, and at full health.
        assertEquals(100, full.getMaxHealth());
        assertEquals(100, full.getHealth());
        ServerPlayer hurt = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "hurt"));
        // Health set before joining is scaled on join: 10 becomes 50.
        hurt.setHealth(10);
        level.addFreshEntity(hurt);
        assertEquals(50, hurt.getHealth());
        // Joining again leaves the already raised max health and current health as they are.
        level.addFreshEntity(hurt); // a second join (dimension change) changes nothing
        assertEquals(100, hurt.getMaxHealth());
        assertEquals(50, hurt.getHealth());

        hurt.setHealth(30);
        // The boolean is whether the respawn is a return from the End rather than after death.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(hurt, true)); // back from the End: kept as is
        assertEquals(30, hurt.getHealth());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(hurt, false)); // after death: full
        assertEquals(100, hurt.getHealth());
    }
}
