/*
 * Checks the mod's stack-size rules and weapon swaps. Listed vanilla items, some item classes,
 * shulker boxes and rare discs stack to 64, while damageable items and other discs keep their
 * size. Vanilla weapons on newly spawned mobs and in loot become weapons from other mods' pools,
 * keeping the count. Fake items from those mods are registered before the host starts so the mod
 * finds them at load. Swaps pick by material: an iron tool maps to the iron pool and a diamond one
 * to the diamond pool.
 */
package com.example.examplemod.content;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.util.WeaponReplacer;
import examplehost.ExampleHost;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.EitherHolder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.JukeboxSongs;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StackSizesAndWeaponSwapsTest {
    @TempDir
    static Path gameDir;
    static Item ironDagger, diamondKatana, wornBucket, epicDisc;
    static ServerLevel level;

    /**
     * Registers straight into the item registry under the given id and returns the item so the
     * tests can compare against it.
     */
    static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), item);
    }

    @BeforeAll
    static void start() {
        // Other mods' items, registered before the mod loads: one weapon per pool, and items the stack rules must skip.
        ironDagger = register("l2weaponry:iron_dagger", new Item(new Item.Properties().durability(250)));
        // Diamond gets its own pool, so the tests can check that the swap keeps the material.
        diamondKatana = register("simplyswords:diamond_katana", new Item(new Item.Properties().durability(1561)));
        // A bucket class that can take damage, so the damageable rule must win over the bucket
        // rule.
        wornBucket = register("somemod:worn_bucket", new BucketItem(new Item.Properties().durability(8)));
        // A one-stack disc with EPIC rarity and a jukebox song.
        epicDisc = register("somemod:epic_disc", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)
                .component(DataComponents.JUKEBOX_PLAYABLE, new JukeboxPlayable(new EitherHolder<>(JukeboxSongs.CAT), true))));
        // Started only after the fake items exist so the mod sees them while loading.
        ExampleHost.start(Dist.DEDICATED_SERVER, gameDir);
        level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD);
    }

    @Test
    void listedItemsItemClassesShulkerBoxesAndRareDiscsStackTo64() {
        for (Item item : List.of(Items.CAKE, Items.MUSHROOM_STEW, Items.WRITABLE_BOOK, Items.KNOWLEDGE_BOOK, Items.ARMOR_STAND, Items.BUCKET,
                Items.WATER_BUCKET, Items.POTION, Items.SHULKER_BOX, Items.MUSIC_DISC_CAT))
            assertEquals(64, new ItemStack(item).getMaxStackSize(), item.toString());
        // damageable items, other classes and non-rare discs keep their own size
        assertEquals(1, new ItemStack(wornBucket).getMaxStackSize());
        // A sword is not in any stacking rule, so it keeps its size of 1.
        assertEquals(1, new ItemStack(Items.IRON_SWORD).getMaxStackSize());
        // The writable book is listed but the written book is not, so it keeps its size of 16.
        assertEquals(16, new ItemStack(Items.WRITTEN_BOOK).getMaxStackSize());
        // Having a jukebox song is not enough: this EPIC disc keeps its size of 1, while the cat
        // disc above stacks to 64.
        assertEquals(1, new ItemStack(epicDisc).getMaxStackSize());
    }

    static Pig pigWith(Item mainHand, Item offHand) {
        // The pig is built without joining the level; a test then chooses how it joins.
        Pig pig = new Pig(EntityType.PIG, level);
        pig.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(mainHand));
        pig.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(offHand));
        return pig;
    }

    @Test
    void newMobsGetTheirVanillaWeaponsSwappedAndLoadedOnesKeepTheirs() {
        Pig spawned = pigWith(Items.IRON_AXE, Items.DIAMOND_SWORD);
        // Adding a fresh entity is a new spawn, so both hands are swapped: iron axe to iron
        // dagger, diamond sword to diamond katana.
        assertTrue(level.addFreshEntity(spawned));
        assertTrue(spawned.getMainHandItem().is(ironDagger));
        assertTrue(spawned.getOffhandItem().is(diamondKatana));

        Pig loaded = pigWith(Items.IRON_SWORD, Items.AIR);
        // The join event is posted with its loaded-from-disk flag set to true, so the sword must
        // stay as it is.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(loaded, level, true));
        assertTrue(loaded.getMainHandItem().is(Items.IRON_SWORD));
    }

    @Test
    void lootGetsItsWeaponsSwappedByTheShippedGlobalLootModifier() {
        LootTable chest = new LootTable(List.of(new ItemStack(Items.DIAMOND_AXE), new ItemStack(Items.COAL, 3), new ItemStack(Items.GOLDEN_SWORD)));
        // A fixed seed keeps any random pick from the pool repeatable.
        List<ItemStack> loot = chest.getRandomItems(new LootContext(level, RandomSource.create(7)));
        // The diamond axe becomes the diamond katana, the only item in the diamond pool.
        assertTrue(loot.get(0).is(diamondKatana));
        assertEquals(3, loot.get(1).getCount());
        assertTrue(loot.get(1).is(Items.COAL));
        assertTrue(loot.get(2).is(Items.GOLDEN_SWORD)); // no gold weapon in the pack
    }

    @Test
    void replacementKeepsCountAndLeavesOtherStacksAsTheyAre() {
        ItemStack two = new ItemStack(Items.IRON_SWORD, 2);
        // Returns a new stack: the replacement is checked below to keep the count of 2 while the
        // original stays an iron sword.
        ItemStack swapped = WeaponReplacer.tryReplace(two, RandomSource.create(1));
        assertTrue(swapped.is(ironDagger));
        assertEquals(2, swapped.getCount());
        assertTrue(two.is(Items.IRON_SWORD));
        ItemStack stick = new ItemStack(Items.STICK);
        // A stack that isn't a weapon comes back as the same instance, not a copy.
        assertSame(stick, WeaponReplacer.tryReplace(stick, RandomSource.create(1)));
        assertSame(ItemStack.EMPTY, WeaponReplacer.tryReplace(ItemStack.EMPTY, RandomSource.create(1)));
    }
}
