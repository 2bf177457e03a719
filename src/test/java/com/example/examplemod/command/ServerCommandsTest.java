/*
 * Runs the mod's server commands through the host's command dispatcher and checks the files and
 * replies they produce. start registers a small, known set of content so each dump has rows to
 * look for: a mythic rarity, one ring affix, one ruby gem, and an enabled and a disabled ice
 * spell. type builds a command source with a permission level, runs one line and returns the
 * source so its messages can be read. last reads the newest reply. Commands that write relative to
 * the working directory run in a child JVM whose main method starts the mod there.
 */
package com.example.examplemod.command;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.affix.*;
import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.loot.LootRarity;
import dev.shadowsoffire.apotheosis.loot.RarityRegistry;
import dev.shadowsoffire.apotheosis.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;
import examplehost.ExampleHost;
import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.util.AttributeTooltipContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server commands, typed by a player (level 0) or an operator (level 2) on the mod as ExampleHost loads it. */
class ServerCommandsTest {
    @TempDir
    static Path gameDir;
    static ExampleHost host;
    /**
     * One server instance backs every command source the tests create.
     */
    static final MinecraftServer server = new MinecraftServer();

    static ResourceLocation id(String ns, String path) { return ResourceLocation.fromNamespaceAndPath(ns, path); }

    /** An affix for rings whose augmenting text fails, so its description is used. */
    static class RingAffix extends Affix {
        /**
         * The codec stores an affix as its text alone, which is the string the studio export
         * writes for it.
         */
        static final Codec<Affix> CODEC = Codec.STRING.xmap(RingAffix::new, a -> ((RingAffix) a).text);
        final String text;
        RingAffix(String text) { super(new AffixDefinition(AffixType.STAT)); this.text = text; }
        /**
         * Applies only to categories whose key path is ring, so the dump lists it under
         * examplemod:ring and not under examplemod:belt.
         */
        @Override public boolean canApplyTo(ItemStack s, LootCategory cat, LootRarity r) { return cat.getKey().getPath().equals("ring"); }
        @Override public MutableComponent getDescription(AffixInstance inst, AttributeTooltipContext ctx) { return Component.literal(text); }
        @Override public Component getAugmentingText(AffixInstance inst, AttributeTooltipContext ctx) { throw new UnsupportedOperationException(); }
        @Override public Codec<Affix> getCodec() { return CODEC; }
    }

    static class TestSpell extends AbstractSpell {
        final ResourceLocation id;
        final DefaultConfig config;
        /**
         * The id always uses the irons_spellbooks namespace. mana becomes the base mana cost that
         * the spell dump and the trait generator read.
         */
        TestSpell(String path, int mana, DefaultConfig config) { id = id("irons_spellbooks", path); baseManaCost = mana; this.config = config; }
        @Override public ResourceLocation getSpellResource() { return id; }
        @Override public DefaultConfig getDefaultConfig() { return config; }
        @Override public CastType getCastType() { return CastType.INSTANT; }
    }

    @BeforeAll
    static void start() {
        host = ExampleHost.start(Dist.DEDICATED_SERVER, gameDir);
        RarityRegistry.INSTANCE.register(id("apotheosis", "mythic"), new LootRarity());
        AffixRegistry.INSTANCE.register(id("examplemod", "sharp"), new RingAffix("a|b\nc"));
        LootCategory ring = Apoth.BuiltInRegs.LOOT_CATEGORY.get(id("examplemod", "ring"));
        GemRegistry.INSTANCE.register(id("examplemod", "ruby"),
                new Gem(Purity.CHIPPED, true, List.of(new Gem.Bonus(List.of(ring), Attributes.ARMOR.value(), Map.of(Purity.PERFECT, 5f)))));
        Registry.register(SpellRegistry.REGISTRY, id("irons_spellbooks", "ray_of_frost"), new TestSpell("ray_of_frost", 40,
                new DefaultConfig().setSchoolResource(SchoolRegistry.ICE_RESOURCE).setMaxLevel(4).setMinRarity(SpellRarity.RARE)));
        DefaultConfig off = new DefaultConfig().setSchoolResource(SchoolRegistry.ICE_RESOURCE);
        // The disabled config must keep frostwave out of both the spell dump and the trait data.
        off.enabled = false;
        Registry.register(SpellRegistry.REGISTRY, id("irons_spellbooks", "frostwave"), new TestSpell("frostwave", 10, off));
    }

    static CommandSourceStack type(int permission, String line) {
        CommandSourceStack source = new CommandSourceStack(server, permission);
        // Replies collect on the source, so callers read them from the returned object.
        host.commands.performPrefixedCommand(source, line);
        return source;
    }

    /**
     * With no messages the index is -1 and the get fails.
     */
    static String last(CommandSourceStack source) { return source.messages.get(source.messages.size() - 1).getString(); }

    static JsonObject json(Path file) throws Exception { return JsonParser.parseString(Files.readString(file)).getAsJsonObject(); }

    @Test
    void apothDumpWritesTheAffixAndGemTableOfEachCategory() throws Exception {
        assertTrue(last(type(0, "/apoth_dump")).contains("导出成功"));
        String md = Files.readString(gameDir.resolve("apoth_dump/00_全槽位可视化对照大表.md"));
        // The split keeps the text from the ring heading up to the next horizontal rule, so the
        // checks see only that category's section.
        String ringPart = md.split("## 📌 部位分类: `examplemod:ring`")[1].split("\n---\n")[0];
        // The affix text a|b, newline, c appears with the pipe escaped and the newline turned into
        // a space, so it stays inside one Markdown table row.
        assertTrue(ringPart.contains("| `examplemod:sharp` | STAT | **a\\|b c** |"), ringPart);
        assertTrue(ringPart.contains("| `examplemod:ruby` 👑`[唯一]` |  | **+5.0 "), ringPart);
        String beltPart = md.split("## 📌 部位分类: `examplemod:belt`")[1].split("\n---\n")[0];
        // belt has no affix or gem in the test content, so both of its empty-section notices must
        // appear.
        assertTrue(beltPart.contains("当前部位没有配置任何专属词缀") && beltPart.contains("当前部位没有可用的宝石"), beltPart);
    }

    @Test
    void apothStudioExportEncodesThroughTheCodecsAndSkipsWhatFailsToEncode() throws Exception {
        // An anonymous affix whose codec fails in both directions, to check that the export drops
        // an entry it cannot encode and carries on.
        AffixRegistry.INSTANCE.register(id("examplemod", "broken"), new RingAffix("x") {
            @Override public Codec<Affix> getCodec() { return Codec.STRING.flatXmap(t -> DataResult.error(() -> "no codec"), a -> DataResult.error(() -> "no codec")); }
        });
        // Two replies are expected even with the failing affix registered.
        assertEquals(2, type(0, "/apoth_studio export").messages.size());
        JsonObject data = json(gameDir.resolve("apoth_studio/apoth_studio_data.json"));
        assertEquals(16, data.getAsJsonArray("categories").size());
        assertEquals("a|b\nc", data.getAsJsonObject("affixes").get("examplemod:sharp").getAsString());
        assertFalse(data.getAsJsonObject("affixes").has("examplemod:broken"));
        JsonObject ruby = data.getAsJsonObject("gems").getAsJsonObject("examplemod:ruby");
        assertEquals("chipped", ruby.get("min_purity").getAsString());
        assertEquals("examplemod:ring", ruby.getAsJsonArray("bonuses").get(0).getAsJsonObject().getAsJsonArray("categories").get(0).getAsString());
    }

    @Test
    void spellDumpListsEnabledSpellsBySchool() throws Exception {
        type(0, "/spell_dump");
        String md = Files.readString(gameDir.resolve("spell_dump/00_铁魔法法术大表.md"));
        // The count line must equal every registered spell, while the ice table lists only enabled
        // ones.
        assertTrue(md.contains("> 总法术数：" + SpellRegistry.REGISTRY.size()));
        String ice = md.split("## 🔮 \\(未本地化\\) school.irons_spellbooks.ice")[1].split("\n---\n")[0];
        // Row columns: the name (here the raw translation key), the id, cast type INSTANT, max
        // level 4, mana 40 and a dash.
        assertTrue(ice.contains("| ⚠️ spell.irons_spellbooks.ray_of_frost | `irons_spellbooks:ray_of_frost` | INSTANT | 4 | 40 | - |"), ice);
        assertFalse(md.contains("frostwave"));
        // The dump also holds a fenced block in which examplemod:summon_cave_spider starts a line.
        assertTrue(md.contains("```\nexamplemod:summon_cave_spider\n"));
    }

    @Test
    void exportTrimsWritesPatternsAndMaterials() throws Exception {
        // Level 2 is an operator, and the reply names the file written.
        assertTrue(last(type(2, "/exporttrims")).contains("trim_dump.json"));
        JsonObject dump = json(gameDir.resolve("trim_dump.json"));
        JsonObject sentry = dump.getAsJsonArray("patterns").get(0).getAsJsonObject();
        assertEquals("minecraft:sentry_armor_trim_smithing_template", sentry.get("template_item").getAsString());
        // One material entry is expected per registered trim material.
        assertEquals(BuiltInRegistries.REGISTRY.get(id("minecraft", "trim_material")).size(), dump.getAsJsonArray("materials").size());
    }

    @Test
    void operatorCommandsAreRefusedToAPlayer() throws Exception {
        // The file is removed first because an earlier test may have written it, so its absence
        // proves the command did not run.
        Files.deleteIfExists(gameDir.resolve("trim_dump.json"));
        CommandSourceStack player = type(0, "/exporttrims");
        // The dispatcher hides commands a source may not use, so level 0 gets the unknown-command
        // reply and not a permission error.
        assertTrue(last(player).startsWith("Unknown or incomplete command"));
        assertFalse(Files.exists(gameDir.resolve("trim_dump.json")));
    }

    @Test
    void spellTraitGenWritesTraitDataIntoTheGivenFolder() throws Exception {
        // The folder name holds a space, so the path must reach the command with the space intact.
        Path dir = gameDir.resolve("my traits");
        CommandSourceStack op = type(2, "/spelltrait gen " + dir);
        JsonObject values = json(dir.resolve("trait_data.json")).getAsJsonObject("values");
        // mana 40, rarity RARE (2), max level 4: sqrt(40) * 1.8 * 1.8 = 20.49
        assertEquals(JsonParser.parseString("{\"cost\":20,\"weight\":70,\"max_rank\":4,\"min_level\":100}"),
                values.get("examplemod:irons_spellbooks_ray_of_frost_spelltrait"));
        // The disabled spell gets no trait entry.
        assertFalse(values.has("examplemod:irons_spellbooks_frostwave_spelltrait"));
        // The reply starts with the number of successes, which must equal the entries in values.
        assertTrue(last(op).startsWith("生成完成: 成功 " + values.size() + "，"), last(op));
    }

    @Test
    void classifyTessGroupsItemsByTheirMostSpecificTag() throws Exception {
        // Before tess.json exists, the command only reports that the file was not found.
        assertTrue(last(type(2, "/classify_tess")).startsWith("未找到文件: "));
        BuiltInRegistries.ITEM.bindTag(TagKey.create(net.minecraft.core.registries.Registries.ITEM, id("c", "ingots")),
                List.of(id("minecraft", "iron_ingot"), id("minecraft", "gold_ingot")));
        // iron_ingot is in both c:ingots and the narrower c:ingots/iron, so it is expected under
        // the latter, leaving gold alone under c:ingots.
        BuiltInRegistries.ITEM.bindTag(TagKey.create(net.minecraft.core.registries.Registries.ITEM, id("c", "ingots/iron")), List.of(id("minecraft", "iron_ingot")));
        Path groups = gameDir.resolve("config/collapsiblegroups/groups");
        Files.createDirectories(groups);
        // The filter mixes a bare id and a stack.data.id entry, plus an unknown id and a plain
        // string. The unknown id lands under other, and the string adds nothing to the summary.
        Files.writeString(groups.resolve("tess.json"), "{\"filter\":{\"any\":[{\"id\":\"minecraft:iron_ingot\"},"
                + "{\"stack\":{\"data\":{\"id\":\"minecraft:gold_ingot\"}}},{\"id\":\"minecraft:diamond\"},{\"id\":\"minecraft:no_such_item\"},\"text\"]}}");
        String done = last(type(2, "/classify_tess"));
        // The reply counts 3, while the summary holds four keys including other.
        assertTrue(done.contains("生成了 3 个"), done);
        JsonObject summary = json(groups.resolve("classified/_summary_tags.json"));
        assertEquals(JsonParser.parseString("{\"#c:ingots\":[\"minecraft:gold_ingot\"],\"#c:ingots/iron\":[\"minecraft:iron_ingot\"],"
                + "\"#minecraft:trim_materials\":[\"minecraft:diamond\"],\"other\":[\"minecraft:no_such_item\"]}"), summary);
        JsonObject iron = json(groups.resolve("classified/tess_c_ingots_iron.json"));
        // The file name joins tess with the tag, its separators turned into underscores:
        // c:ingots/iron becomes tess_c_ingots_iron.
        assertEquals("minecraft:iron_ingot", iron.getAsJsonObject("filter").getAsJsonArray("any").get(0).getAsJsonObject().get("id").getAsString());
    }

    /** /export_attributes and /spelltrait gen without a folder write relative to the working directory: run in a child JVM. */
    @Test
    void exportAttributesAndDefaultSpellTraitFolderFollowTheWorkingDirectory(@TempDir Path dir) throws Exception {
        Path run = Files.createDirectories(dir.resolve("run"));
        // The child reuses this JVM's java binary and classpath and runs main with two command
        // lines in the run folder. Stderr is merged so any failure shows the full output.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                ServerCommandsTest.class.getName(), "/export_attributes", "/spelltrait gen").directory(run.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // The exit code must be 0, and the output serves as the failure message.
        assertEquals(0, p.waitFor(), out);
        JsonArray attributes = JsonParser.parseString(Files.readString(run.resolve("dumps/attributes.json"))).getAsJsonArray();
        // main prints each command's return value, so the attribute count must appear on a line of
        // its own.
        assertTrue(out.contains("\n" + attributes.size() + "\n"), out);
        assertTrue(attributes.contains(JsonParser.parseString("{\"id\":\"minecraft:generic.armor\",\"translation_key\":\"attribute.name.generic.armor\","
                + "\"default_value\":0.0,\"min_value\":0.0,\"max_value\":30.0,\"syncable\":true}")), attributes.toString());
        assertTrue(Files.readString(run.resolve("dumps/attributes.txt")).contains("minecraft:generic.armor"));
        // The default trait folder is expected under dir, one level above the run working
        // directory.
        assertTrue(Files.exists(dir.resolve("src/main/resources/data/l2hostility/data_maps/l2hostility/trait/trait_data.json")), out);
    }

    /** The child JVM: starts the mod in the working directory and types each argument as an operator. */
    public static void main(String[] lines) {
        // Path.of("") makes the working directory the game directory.
        host = ExampleHost.start(Dist.DEDICATED_SERVER, Path.of(""));
        CommandSourceStack op = new CommandSourceStack(server, 2);
        // Each command's integer result is printed first, then every reply, all of which the
        // parent test searches.
        for (String line : lines) System.out.println(host.commands.performPrefixedCommand(op, line));
        op.messages.forEach(m -> System.out.println(m.getString()));
    }
}
