/*
 * Checks how the skill tree file under config/examplemod is produced and read on a
 * dedicated-server host. Starting the host runs setup, which lays out the default tree, loads it
 * into SkillRegistry and writes the file; that text is kept as defaults. Tests then overwrite the
 * shared file and rerun SkillRegistry.init to see what is loaded and what is written back, or call
 * SkillConfigManager directly for the raw save and load round trip.
 */
package com.example.examplemod.skill;

import static org.junit.jupiter.api.Assertions.*;

import examplehost.ExampleHost;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkillTreeFileTest {
    @TempDir
    static Path gameDir;
    /**
     * One file shared by all tests in the class; the user-file test ends by rewriting the defaults
     * to it.
     */
    static Path file;
    static String defaults;

    @BeforeAll
    static void start() throws Exception {
        ExampleHost.start(Dist.DEDICATED_SERVER, gameDir);
        file = gameDir.resolve("config/examplemod/skills.json");
        // Read once after setup, so every later fallback must reproduce exactly this text.
        defaults = Files.readString(file);
    }

    @Test
    void commonSetupLaysOutTheDefaultTreeAndWritesIt() {
        SkillNode fire = SkillRegistry.NODES.get("fire");
        assertEquals(List.of("1"), fire.getParents());
        // every parent a default node names is a node of the tree (the eldritch keystones hang off "eldritch")
        SkillRegistry.NODES.values().forEach(n -> assertTrue(SkillRegistry.NODES.keySet().containsAll(n.getParents()), n.getId()));
        assertEquals(List.of("1"), SkillRegistry.NODES.get("eldritch").getParents());
        assertSame(SpellRegistry.FIREBALL_SPELL.get(), SkillRegistry.NODES.get("keystone_fireball_supercritical").getSpell());
        // laid out: every node has its own spot
        assertEquals(SkillRegistry.NODES.size(), SkillRegistry.NODES.values().stream().map(n -> n.getX() + "," + n.getY()).distinct().count());
        assertTrue(defaults.contains("\"x\": " + fire.getX()));
        // Splitting yields one more piece than there are matches: a file with 3 id keys splits
        // into 4, giving 3 nodes.
        assertEquals(SkillRegistry.NODES.size(), defaults.split("\"id\"").length - 1);
    }

    @Test
    void aUsersFileIsReadAsItIsAndAMissingOrBrokenOneGivesTheDefaults() throws Exception {
        // Entry c has an unknown attribute and operation, and d an icon that is not a valid
        // resource location, so only a and b load; b gets max rank 1 when none is given.
        String user = """
                [{"id": "a", "maxRank": 3, "x": 5, "y": -7,
                  "bonuses": [{"attribute": "minecraft:generic.armor", "amount": 1.5, "operation": "ADD_MULTIPLIED_BASE"}]},
                 {"id": "b", "parents": ["a"], "spellId": "irons_spellbooks:fireball"},
                 {"id": "c", "bonuses": [{"attribute": "x:y", "operation": "MULTIPLY"}]}, {"id": "d", "icon": "Not An Id"}]""";
        Files.writeString(file, user);
        SkillRegistry.init();
        assertEquals(List.of("a", "b"), List.copyOf(SkillRegistry.NODES.keySet())); // entries that do not parse are skipped
        SkillNode a = SkillRegistry.NODES.get("a"), b = SkillRegistry.NODES.get("b");
        assertEquals(List.of(3, 5f, -7f), List.of(a.getMaxRank(), a.getX(), a.getY()));
        // Each bonus gets a modifier id built from the node id, the attribute path and the bonus
        // index: skill_a_generic.armor_0 for a's first bonus.
        assertEquals(new SkillNode.AttributeBonus(net.minecraft.resources.ResourceLocation.parse("minecraft:generic.armor"), 1.5, Operation.ADD_MULTIPLIED_BASE,
                net.minecraft.resources.ResourceLocation.parse("examplemod:skill_a_generic.armor_0")), a.getBonuses().get(0));
        assertEquals(List.of(1, List.of("a")), List.of(b.getMaxRank(), b.getParents()));
        assertSame(SpellRegistry.FIREBALL_SPELL.get(), b.getSpell());
        // A file that loads is left exactly as the user wrote it.
        assertEquals(user, Files.readString(file));

        // broken JSON, an empty file, an empty list, a lone entry that does not parse, no file: the defaults, laid out the same way, are written back
        for (String broken : new String[]{"[{not json", "", "[]", "[{\"id\": \"a\", \"bonuses\": [{\"attribute\": \"x:y\", \"operation\": \"MULTIPLY\"}]}]", null}) {
            // A null entry deletes the file instead of writing text, which covers the case of no
            // file at all.
            if (broken == null) Files.delete(file);
            else Files.writeString(file, broken);
            SkillRegistry.init();
            assertFalse(SkillRegistry.NODES.containsKey("a"));
            // Each case writes back exactly the captured defaults, so the layout comes out the
            // same every time.
            assertEquals(defaults, Files.readString(file));
        }
    }

    @Test
    void configManagerSavesAndLoadsTheNodeList() throws Exception {
        Files.deleteIfExists(file);
        // With no file, loading gives an empty list rather than an error; broken JSON further down
        // does the same.
        assertEquals(List.of(), SkillConfigManager.loadFromFile());
        SkillNode x = new SkillNode("x", 4, "p", "q").setSpell(SpellRegistry.ICE_SPIKES_SPELL.get())
                .addBonus("minecraft:generic.armor", 2.5, Operation.ADD_MULTIPLIED_TOTAL);
        x.setPosition(1.5f, -2f);
        // Node y has no spell; its null spellId is left out of the JSON, which the check for the
        // word null confirms.
        SkillConfigManager.saveToFile(List.of(x, new SkillNode("y", 2)));

        List<SkillConfigManager.NodeData> back = SkillConfigManager.loadFromFile();
        assertEquals(2, back.size());
        SkillConfigManager.NodeData dx = back.get(0), dy = back.get(1);
        // The spell is saved by its registry id, and the parents keep their order.
        assertEquals(List.of("x", 4, 1.5f, -2f, List.of("p", "q"), "irons_spellbooks:ice_spikes"), List.of(dx.id, dx.maxRank, dx.x, dx.y, dx.parents, dx.spellId));
        SkillConfigManager.BonusData bonus = dx.bonuses.get(0);
        assertEquals(List.of("minecraft:generic.armor", 2.5, "ADD_MULTIPLIED_TOTAL"), List.of(bonus.attribute, bonus.amount, bonus.operation));
        assertEquals("y", dy.id);
        assertNull(dy.spellId);
        assertFalse(Files.readString(file).contains("null"));

        Files.writeString(file, "[{broken");
        assertEquals(List.of(), SkillConfigManager.loadFromFile());
    }
}
