/*
 * Checks that the mod registers one symbol item for each whitelisted spell and lists them all in
 * the L2Hostility creative tab and in no other. It also checks that each symbol is named after its
 * spell's trait, and that a data run writes one layered item model per whitelisted spell. Both
 * tests share the one client host started before them. The first test also reads the debug file
 * the mod writes while that property is set, and removeDebugFile deletes it after all tests.
 */
package com.example.examplemod.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.compat.l2hostility.SpellTraitRegistrar;
import com.example.examplemod.compat.l2hostility.SpellTraitSymbol;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.xkmc.l2hostility.init.registrate.LHBlocks;
import examplehost.ExampleHost;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpellTraitItemsTest {
    /**
     * The path is relative, so it resolves against the process working directory rather than
     * gameDir, and nothing cleans it up but removeDebugFile.
     */
    static final Path DEBUG_FILE = Path.of("spelltrait_debug.txt"); // in the working directory
    @TempDir
    static Path gameDir;
    static ExampleHost host;

    @BeforeAll
    static void start() {
        // Set before ExampleHost.start so the property is already in place while the host loads
        // the mod; the final assertion of the first test reads the file this turns on.
        System.setProperty("examplemod.spelltrait.debug", "true"); // -Dexamplemod.spelltrait.debug=true
        host = ExampleHost.start(Dist.CLIENT, gameDir);
    }

    @AfterAll
    static void removeDebugFile() throws Exception {
        Files.deleteIfExists(DEBUG_FILE);
    }

    @Test
    void oneSymbolItemPerWhitelistedSpellInTheHostilityTab() throws Exception {
        int n = SpellTraitRegistrar.WHITELIST.size();
        // The item registry is looked up with each spell's trait id, so the symbol item and the
        // trait share one id.
        List<Item> symbols = SpellTraitRegistrar.WHITELIST.stream().map(id -> BuiltInRegistries.ITEM.get(SpellTraitRegistrar.traitIdOf(id))).toList();
        assertTrue(symbols.stream().allMatch(SpellTraitSymbol.class::isInstance));
        // The tab event is posted straight on the mod bus, and its entries are whatever stacks the
        // listeners added, reduced to their items.
        List<Item> tab = host.modBus.post(new BuildCreativeModeTabContentsEvent(LHBlocks.TAB.key())).entries.stream().map(ItemStack::getItem).toList();
        // With containsAll below, a size of exactly n rules out extra or doubled entries in the
        // tab.
        assertEquals(n, tab.size());
        assertTrue(tab.containsAll(symbols));
        ResourceKey<net.minecraft.world.item.CreativeModeTab> combat = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.parse("combat"));
        // Any tab other than the hostility tab, here the combat tab, must receive no entries at
        // all.
        assertTrue(host.modBus.post(new BuildCreativeModeTabContentsEvent(combat)).entries.isEmpty());
        // named after its trait (the spell); without a trait (spell not installed) the item's own key
        assertEquals("spell.irons_spellbooks.fireball", BuiltInRegistries.ITEM.get(SpellTraitRegistrar.traitIdOf("irons_spellbooks:fireball")).getDescriptionId());
        // This spell is whitelisted but its mod is absent, so the item exists yet falls back to
        // its own translation key.
        assertEquals("item.examplemod.iss_magicfromtheeast_jade_bullet_spelltrait",
                BuiltInRegistries.ITEM.get(SpellTraitRegistrar.traitIdOf("iss_magicfromtheeast:jade_bullet")).getDescriptionId());
        // readString throws if the file was never written, which fails the test rather than
        // passing on empty text.
        String debug = Files.readString(DEBUG_FILE);
        // Both counters in the debug output must equal the whitelist size; the whole log is the
        // failure message so a mismatch shows what was logged.
        assertTrue(debug.contains("成功 ok = " + n) && debug.contains("加入创造栏数量 = " + n), debug);
    }

    @Test
    void dataRunWritesOneModelPerWhitelistedSpell(@TempDir Path out) throws Exception {
        host.runData(out);
        Path models = out.resolve("assets/examplemod/models/item");
        try (Stream<Path> files = Files.list(models)) {
            // Counting every entry in the folder means no other item model may be generated there;
            // try-with-resources closes the directory stream.
            assertEquals(SpellTraitRegistrar.WHITELIST.size(), files.count());
        }
        // The file name is the trait id's path, here namespace_spell_spelltrait, plus .json.
        JsonObject model = JsonParser.parseString(Files.readString(models.resolve("irons_spellbooks_fireball_spelltrait.json"))).getAsJsonObject();
        assertEquals("minecraft:item/generated", model.get("parent").getAsString());
        JsonObject textures = model.getAsJsonObject("textures");
        // Layer 0 is a shared background and layer 1 the spell's own icon drawn over it.
        assertEquals("l2hostility:item/bg", textures.get("layer0").getAsString());
        assertEquals("irons_spellbooks:gui/spell_icons/fireball", textures.get("layer1").getAsString());
    }
}
