/*
 * Checks how the mod ties Curios slots to Apotheosis equipment. Each name in
 * ModLootCategories.SLOTS gets an equipment slot, a slot group and a loot category that shares
 * that group. A socket event handler lowers socket counts by artifact rank and for curio items.
 * Test items in the test namespace are registered and tagged first, and then the host is started
 * as a dedicated server.
 */
package com.example.examplemod.compat;

import static org.junit.jupiter.api.Assertions.*;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.event.GetItemSocketsEvent;
import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apothic_attributes.api.ALObjects;
import dev.xkmc.l2artifacts.content.core.RankedItem;
import examplehost.ExampleHost;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CurioCompatTest {
    @TempDir
    static Path gameDir;

    static ResourceLocation rl(String ns, String path) { return ResourceLocation.fromNamespaceAndPath(ns, path); }

    /** An item of another mod, registered under test:<name> and put into the given curios tags. */
    static <T extends Item> ItemStack item(String name, T item, String... curioTags) {
        Registry.register(BuiltInRegistries.ITEM, rl("test", name), item);
        // Each tag is bound to this one item id only.
        for (String t : curioTags) BuiltInRegistries.ITEM.bindTag(ItemTags.create(rl("curios", t)), List.of(rl("test", name)));
        return new ItemStack(item);
    }

    static ItemStack ring, plain, charm, artifactCurio;
    /**
     * Indexed by rank 1 to 5, so slot 0 stays null.
     */
    static final ItemStack[] artifacts = new ItemStack[6];

    @BeforeAll
    static void start() {
        ring = item("ring", new Item(new Item.Properties()), "ring");
        plain = item("plain", new Item(new Item.Properties()));
        charm = item("charm", new Item(new Item.Properties()), "curio");
        // A rank-5 artifact that is also a necklace curio, to show which cap applies.
        artifactCurio = item("artifact_curio", new RankedItem(new Item.Properties(), 5), "necklace");
        for (int rank = 1; rank <= 5; rank++) artifacts[rank] = item("artifact_" + rank, new RankedItem(new Item.Properties(), rank));
        // The host starts only after every test item and tag is in place.
        ExampleHost.start(Dist.DEDICATED_SERVER, gameDir);
    }

    @Test
    void eachCurioSlotGetsSlotGroupAndLootCategory() {
        for (String s : ModLootCategories.SLOTS) {
            ResourceLocation id = rl("examplemod", s);
            assertTrue(ALObjects.BuiltInRegs.ENTITY_EQUIPMENT_SLOT.containsKey(id), s);
            assertSame(ModLootCategories.REGISTERED_GROUPS.get(s), ALObjects.BuiltInRegs.ENTITY_SLOT_GROUP.get(id), s);
            LootCategory category = Apoth.BuiltInRegs.LOOT_CATEGORY.get(id);
            assertSame(ModLootCategories.REGISTERED_GROUPS.get(s), category.getSlots(), s);
            // Of all the categories, only ring accepts the ring stack.
            assertEquals(s.equals("ring"), category.isValid(ring), s);
        }
        assertSame(ModLootCategories.REGISTERED_GROUPS.get("ring"), ModLootCategories.getGroupForStack(ring));
        // no curio slot: the "curio" group
        assertSame(ModLootCategories.REGISTERED_GROUPS.get("curio"), ModLootCategories.getGroupForStack(plain));
    }

    static int sockets(ItemStack stack, int sockets) {
        // Posts the event with a starting socket count and returns the count after every handler
        // has run.
        return NeoForge.EVENT_BUS.post(new GetItemSocketsEvent(stack, sockets)).getSockets();
    }

    @Test
    void socketsAreCappedByArtifactRankAndForCurios() {
        // Cap by rank: rank 1 → 0, 2 → 1, 3 → 1, 4 → 2, 5 → 3. Each is below the 4 requested, so
        // the cap is what comes back.
        int[] caps = {0, 0, 1, 1, 2, 3};
        for (int rank = 1; rank <= 5; rank++) assertEquals(caps[rank], sockets(artifacts[rank], 4), "rank " + rank);
        assertEquals(2, sockets(artifacts[5], 2)); // never raised
        assertEquals(3, sockets(artifactCurio, 4)); // the rank cap, not the curio cap
        assertEquals(1, sockets(ring, 3)); // curios:ring
        assertEquals(1, sockets(charm, 3)); // curios:curio
        // The curio cap of 1 only lowers counts, so a charm asking for 0 keeps 0.
        assertEquals(0, sockets(charm, 0));
        assertEquals(3, sockets(plain, 3));
    }
}
