/*
 * Drives the Apotheosis-side mixin handlers by name through the Mixins helpers, on a
 * dedicated-server host that is started once for the class. Loot gems go through the loot-table
 * handler first. The resulting stack is then fed to the gem item's tooltip, name and use handlers.
 * World-tier handlers are checked against hostility and XP levels, and the loot-category handlers
 * against a curio ring. Every test shares the static level and the two gems registered in start,
 * so which gems are in the registry decides what identification can yield.
 */
package com.example.examplemod.mixin;

import static com.example.examplemod.mixin.Mixins.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.compat.ModLootCategories;
import com.example.examplemod.mixin.apothic.*;
import com.example.examplemod.registry.ModDataComponents;
import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.socket.gem.*;
import dev.shadowsoffire.apotheosis.tiers.WorldTier;
import dev.xkmc.l2hostility.content.logic.DifficultyLevel;
import examplehost.ExampleHost;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Jobs 1, 3 and 4: unidentified gems, world-tier gates, curio loot categories. */
class ApothMixinsTest {
    /**
     * JUnit fills this static temporary directory before the BeforeAll method runs, so start can
     * hand it to the host as the game directory.
     */
    @TempDir static Path gameDir;
    static ServerLevel level;
    /**
     * Both are registered once in start: ruby with FLAWED purity and opal with PERFECT. The
     * identify test relies on this to know which gem a flawless roll can become.
     */
    static Gem ruby, opal;

    @BeforeAll
    static void start() {
        // The host has to be running before level() is called or any registry is touched, so this
        // comes first.
        ExampleHost.start(Dist.DEDICATED_SERVER, gameDir);
        level = level();
        // the gems Apotheosis loads from its data
        GemRegistry.INSTANCE.register(ResourceLocation.parse("test:ruby"), ruby = new Gem(Purity.FLAWED));
        // The two gems have different minimum purities, so identifying a FLAWLESS unidentified gem
        // can only pick the ruby: the opal's PERFECT is above FLAWLESS.
        GemRegistry.INSTANCE.register(ResourceLocation.parse("test:opal"), opal = new Gem(Purity.PERFECT));
    }

    static boolean unidentified(ItemStack stack) {
        // Reads the is_unidentified_gem flag from the stack's custom data. A stack without custom
        // data falls back to the empty component, whose tag gives false for the missing key.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("is_unidentified_gem");
    }

    /** Loot with a flawless ruby: the gem comes out unidentified, flawless, stacking to 64; other loot is left alone. */
    static ItemStack lootGem() throws Throwable {
        // Two loot stacks: a flawless ruby to convert, and 3 iron ingots that must pass through
        // unchanged.
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>(List.of(ruby.toStack(Purity.FLAWLESS), new ItemStack(Items.IRON_INGOT, 3)));
        // The returnable callback is seeded with this same list. The asserts below read loot
        // afterwards, which shows the handler rewrites the entries in place.
        call(MixinLootTable.class, new MixinLootTable(), "convertAllGemsToUnidentified", new LootContext(level, level.random), cir(loot));
        // The ingot keeps its count of 3 and gains no custom data, so only gem stacks are touched.
        assertEquals(3, loot.get(1).getCount());
        assertFalse(loot.get(1).has(DataComponents.CUSTOM_DATA));
        // The converted gem, used as the starting stack by both identification tests.
        return loot.get(0);
    }

    @Test
    void lootGemIsUnidentifiedAndRightClickIdentifiesIt() throws Throwable {
        ItemStack gem = lootGem();
        // Conversion keeps the item a GemItem, marks it unidentified, keeps its FLAWLESS purity
        // and lets it stack to 64.
        assertTrue(gem.getItem() instanceof GemItem && unidentified(gem));
        assertEquals(Purity.FLAWLESS, GemItem.getPurity(gem));
        assertEquals(64, gem.getMaxStackSize());

        // An anonymous subclass gives an instance of the mixin class, so its handlers and use can
        // be called without weaving.
        MixinGemItem item = new MixinGemItem(new Item.Properties()) {};
        List<Component> lines = new ArrayList<>(List.of(Component.literal("gem")));
        CallbackInfo ci = ci();
        // The tooltip handler appends one line after the existing one. It also cancels the
        // callback, so the gem's usual tooltip is never built.
        call(MixinGemItem.class, item, "overrideUnidentifiedTooltip", gem, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL, ci);
        assertTrue(ci.isCancelled());
        assertEquals(List.of("gem", "右键鉴定"), strings(lines));
        CallbackInfoReturnable<Component> name = cir();
        call(MixinGemItem.class, item, "overrideUnidentifiedName", gem, name);
        // The name is a fixed prefix, then the purity's own display text, then a fixed suffix, so
        // a FLAWLESS gem shows the FLAWLESS purity text.
        assertEquals("未鉴定的" + Purity.FLAWLESS.toComponent().getString() + "宝石", name.getReturnValue().getString());

        ServerPlayer player = join(level, "Miner");
        player.setItemInHand(InteractionHand.MAIN_HAND, gem);
        // Using the held unidentified gem consumes it and puts an identified gem into the
        // inventory.
        InteractionResultHolder<ItemStack> result = item.use(level, player, InteractionHand.MAIN_HAND);
        assertTrue(result.getObject().isEmpty()); // the unidentified gem is used up
        // Slot 0 is the main hand holding the gem, so the identified gem lands in slot 1.
        ItemStack real = player.getInventory().items.get(1); // the first slot besides the held one
        assertFalse(unidentified(real));
        // Identification cannot choose the opal, because its PERFECT minimum purity is above
        // FLAWLESS.
        assertSame(ruby, real.get(Apoth.Components.GEM).get()); // the opal needs PERFECT
        // The identified gem's purity is at least the FLAWLESS it had while unidentified.
        assertTrue(GemItem.getPurity(real).isAtLeast(Purity.FLAWLESS));
        // A system message is sent. Only its fixed opening is compared, since the rest varies with
        // the roll.
        assertTrue(player.systemMessages.get(0).getString().startsWith("鉴定出宝石: "));
    }

    @Test
    void identifyingNeedsRoomInTheInventory() throws Throwable {
        ItemStack gems = lootGem();
        // With two gems in hand, using one still leaves the slot occupied, so a full inventory
        // really has no room.
        gems.setCount(2); // one held gem frees no slot
        ServerPlayer player = join(level, "Hoarder");
        // Fills all 36 main inventory slots with sticks, the held slot included.
        for (int i = 0; i < 36; i++) player.getInventory().items.set(i, new ItemStack(Items.STICK));
        // The gems replace the main-hand stick, so the other 35 slots stay full.
        player.setItemInHand(InteractionHand.MAIN_HAND, gems);
        new MixinGemItem(new Item.Properties()) {}.use(level, player, InteractionHand.MAIN_HAND);
        // With no room, nothing is consumed and the stack stays unidentified; the player gets a
        // fixed message instead.
        assertEquals(2, gems.getCount());
        assertTrue(unidentified(gems));
        assertEquals("背包已满，无法鉴定！请腾出空间后再试。", player.systemMessages.get(0).getString());
    }

    static boolean unlocked(ServerPlayer player, WorldTier tier, boolean byApotheosis) throws Throwable {
        // The callback is seeded with Apotheosis' own verdict, and the handler can only narrow it.
        // A false seed stays false even when the player meets the extra requirements.
        CallbackInfoReturnable<Boolean> cir = cir(byApotheosis);
        // The handler is static, so no instance is passed.
        call(MixinWorldTier.class, null, "checkCustomRequirements", player, tier, cir);
        return cir.getReturnValue();
    }

    @Test
    void worldTierNeedsHostilityAndXpLevelAndTheScreenSaysSo() throws Throwable {
        ServerPlayer player = join(level, "Climber");
        player.experienceLevel = 80;
        DifficultyLevel.set(player, 60);
        // FRONTIER needs hostility level 60 and XP level 80; meeting both exactly unlocks it.
        assertTrue(unlocked(player, WorldTier.FRONTIER, true));
        assertFalse(unlocked(player, WorldTier.FRONTIER, false)); // Apotheosis' own lock stays
        player.experienceLevel = 79;
        // One XP level short, at 79, locks it again.
        assertFalse(unlocked(player, WorldTier.FRONTIER, true));
        DifficultyLevel.set(player, 0);
        player.experienceLevel = 0;
        // HAVEN adds no requirement, so a player with no levels keeps Apotheosis' unlock.
        assertTrue(unlocked(player, WorldTier.HAVEN, true));

        CallbackInfoReturnable<List<Component>> lines = cir(List.of(Component.literal("locked")));
        // The select screen handler appends a blank line, then a line with the same 60 and 80
        // thresholds that the unlock check uses.
        call(MixinWorldTierSelectScreen.class, null, "addLevelRequirements", WorldTier.FRONTIER, lines);
        assertEquals(List.of("locked", "", "需要恶意等级: 60，玩家等级: 80"), strings(lines.getReturnValue()));
        lines = cir(List.of(Component.literal("locked")));
        call(MixinWorldTierSelectScreen.class, null, "addLevelRequirements", WorldTier.HAVEN, lines);
        // HAVEN gets no added lines, so only the seeded line is left.
        assertEquals(1, lines.getReturnValue().size());
    }

    @Test
    void curioGetsAndKeepsAMimicCategoryWithItsOwnSlotGroup() throws Throwable {
        ResourceLocation id = ResourceLocation.parse("test:ring");
        // Registers a plain item under a test id. The next line binds it to the curios ring tag,
        // so the category handler treats it as a ring curio.
        Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
        BuiltInRegistries.ITEM.bindTag(ItemTags.create(ResourceLocation.parse("curios:ring")), List.of(id));
        // Two Apotheosis categories, both on the hands slot group; the curio should mimic one of
        // them.
        LootCategory sword = category("sword"), bow = category("bow");

        ItemStack ring = new ItemStack(BuiltInRegistries.ITEM.get(id));
        // Choosing a category also stores its key on the stack in the MIMIC_CATEGORY component.
        LootCategory first = forItem(ring);
        assertTrue(first == sword || first == bow); // never none nor examplemod's own
        assertEquals(first.getKey(), ring.get(ModDataComponents.MIMIC_CATEGORY.get()));
        // The chosen category's slots are replaced by the ring slot group registered for curios.
        assertSame(ModLootCategories.REGISTERED_GROUPS.get("ring"), slots(first));
        // Slot replacement is per category, so the category that was not chosen keeps its own
        // slots.
        assertNull(slots(first == sword ? bow : sword)); // another category keeps its own slots

        ItemStack kept = new ItemStack(BuiltInRegistries.ITEM.get(id));
        // A stack that already carries a mimic key gets that category back. Asking twice gives the
        // same one, so the stored choice is not rerolled.
        kept.set(ModDataComponents.MIMIC_CATEGORY.get(), bow.getKey());
        assertSame(bow, forItem(kept));
        assertSame(bow, forItem(kept));

        ItemStack stick = new ItemStack(Items.STICK);
        // An item without a curio tag gets no category from the handler and has no component
        // written.
        assertNull(forItem(stick));
        assertFalse(stick.has(ModDataComponents.MIMIC_CATEGORY.get()));
        // This runs after the stick's lookup, and bow answers its own slots here whichever
        // category the ring chose earlier.
        assertNull(slots(bow)); // a plain item's category keeps its own slots
    }

    /** What getSlots answers on the category in place of its own slots (null: its own). */
    static Object slots(LootCategory category) throws Throwable {
        // The callback starts empty, so a null return value after the handler means the category
        // keeps its own slots.
        CallbackInfoReturnable<Object> cir = cir();
        // A throwaway mixin instance that only reports the given category's key, which is all the
        // handler is given to decide its answer.
        call(LootCategoryMixin.class, new LootCategoryMixin() {
            @Override public ResourceLocation getKey() { return category.getKey(); }
        }, "onGetSlots", cir);
        return cir.getReturnValue();
    }

    static LootCategory category(String name) {
        // Registers under the apotheosis namespace with a predicate that matches no item, so these
        // categories reach a stack only through the handler's mimic choice.
        return Registry.register(Apoth.BuiltInRegs.LOOT_CATEGORY, ResourceLocation.fromNamespaceAndPath("apotheosis", name),
                new LootCategory(s -> false, ModLootCategories.REGISTERED_GROUPS.get("hands"), 100));
    }

    static LootCategory forItem(ItemStack stack) throws Throwable {
        CallbackInfoReturnable<LootCategory> cir = cir();
        // The handler is static, so no instance is passed. The result is whatever the handler put
        // in the callback, or null if it set nothing.
        call(LootCategoryMixin.class, null, "onForItem", stack, cir);
        return cir.getReturnValue();
    }
}
