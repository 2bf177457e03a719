/*
 * Boots the mod on a dedicated-server host and checks that its registrations and common setup took
 * effect. It registers one foreign weapon item first, then starts the host on a temporary game
 * directory. It probes items, entities, the spell, attributes, data components, attachments,
 * recipe and loot modifier serializers and network handlers by id. Finally it checks the weapon
 * swap and the skill tree file written to disk.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.content.spell.ModSpells;
import com.example.examplemod.skill.SkillRegistry;
import com.example.examplemod.util.WeaponReplacer;
import examplehost.ExampleHost;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModStartTest {
    /**
     * Shared by the whole class; the host writes its config under this directory.
     */
    @TempDir
    static Path gameDir;

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("examplemod", path);
    }

    @Test
    void hostLoadsTheModWithItsRegistrationsAndCommonSetup() throws Exception {
        // A weapon mod's item, so the IRON pool has something to swap in.
        Item dagger = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("l2weaponry", "iron_dagger"), new Item(new Item.Properties()));

        ExampleHost.start(Dist.DEDICATED_SERVER, gameDir);

        // The item id is passed as the failure message, so a missing item names itself.
        for (String item : new String[]{"portable_furnace", "portable_anvil", "portable_stonecutter", "portable_brewing_stand", "glass_overlay_item"})
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(item)), item);
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(id("summoned_cave_spider")));
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(id("summoned_support_dragon")));
        assertSame(ModSpells.SUMMON_CAVE_SPIDER.get(), SpellRegistry.getSpell(id("summon_cave_spider")));
        // An exact count: adding or removing any attribute in the mod's namespace breaks this line
        // until the 37 is updated.
        assertEquals(37, BuiltInRegistries.ATTRIBUTE.keySet().stream().filter(k -> k.getNamespace().equals("examplemod")).count());
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(id("furnace_data")));
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(id("skill_data")));
        assertTrue(BuiltInRegistries.RECIPE_SERIALIZER.containsKey(id("runeword_smithing")));
        assertTrue(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.containsKey(id("replace_weapons")));
        assertTrue(PacketDistributor.HANDLERS.containsKey(id("sleep_button")));

        // common setup: weapon pools and the default skill tree, written to config/examplemod/skills.json
        assertSame(dagger, WeaponReplacer.tryReplace(new ItemStack(Items.IRON_SWORD), RandomSource.create(1)).getItem());
        assertTrue(SkillRegistry.NODES.containsKey("keystone_eldritch_singularity"));
        // The skill tree is read back from disk, which shows that setup wrote the file into the
        // game directory's config folder.
        assertTrue(Files.readString(gameDir.resolve("config/examplemod/skills.json")).contains("keystone_eldritch_singularity"));
    }
}
