/*
 * Tests the skill tree from point spending through to client sync and saving. It covers
 * UpgradeSkillPayload and SkillManager, the attribute bonuses ranks give, and the re-applied
 * modifiers and client copy on login and respawn. It also covers the PlayerSkillData codec and
 * copy on death. Before each test a new server player and a LocalPlayer share one profile. The
 * LocalPlayer becomes Minecraft's player and the server player PacketDistributor.localPlayer, so a
 * payload sent to the server acts on that server player and the sync lands on the client object.
 */
package com.example.examplemod.skill;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.registry.ModAttributes;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;
import examplehost.ExampleHost;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Single player: the server's player and the client's own player are two objects of one profile. */
class SkillProgressTest {
    @TempDir
    static Path gameDir;
    /**
     * Filled in once by start, after the host is running, and shared by all tests.
     */
    static AttachmentType<PlayerSkillData> skill;
    /**
     * JUnit makes a new instance per test method by default, so each test gets its own profile and
     * UUID.
     */
    final GameProfile profile = new GameProfile(UUID.randomUUID(), "Dev");
    ServerPlayer server;
    LocalPlayer client;

    @BeforeAll
    static void start() {
        ExampleHost.start(Dist.CLIENT, gameDir);
        skill = ModAttachments.SKILL_DATA.get();
    }

    @BeforeEach
    void join() {
        // A new server player each test, so ranks, points and modifiers never carry over.
        server = serverPlayer();
        client = new LocalPlayer(new ClientLevel(Level.OVERWORLD), profile);
        // These two assignments route payloads: a sent UpgradeSkillPayload reaches this server
        // player, and its sync reaches this client.
        Minecraft.getInstance().player = client;
        PacketDistributor.localPlayer = server;
    }

    ServerPlayer serverPlayer() {
        MinecraftServer ms = new MinecraftServer();
        return new ServerPlayer(ms, new ServerLevel(ms, Level.OVERWORLD), profile);
    }

    @Test
    void upgradePayloadSpendsAPointRaisesTheRankAppliesTheBonusAndSyncsTheClient() {
        // Below max health, so the heal from the raised maximum can be seen.
        server.setHealth(10);
        PacketDistributor.sendToServer(new UpgradeSkillPayload("1"));
        PlayerSkillData data = server.getData(skill);
        assertEquals(Map.of("1", 1), data.getAllocatedRanks());
        assertEquals(4, data.getPoints());
        // Fresh data spends one point and keeps 4. Rank 1 of node "1" adds 2.0 to the base 20,
        // giving 22, and health rises from 10 to 12 by the same 2.
        assertEquals(22.0, server.getMaxHealth(), 1e-9);
        assertEquals(12f, server.getHealth()); // healed by the increase
        assertEquals(Map.of("1", 1), client.getData(skill).getAllocatedRanks());
        assertEquals(4, client.getData(skill).getPoints());
    }

    @Test
    void anUpgradeIsRefusedWithoutPointsAtMaxRankOrWithAParentUnranked() {
        PlayerSkillData data = server.getData(skill);
        // Node "fire" needs its parent "1" ranked, and an unknown id is refused rather than
        // throwing.
        assertFalse(SkillManager.tryUpgradeSkill(server, "fire")); // parent "1" at rank 0
        assertFalse(SkillManager.tryUpgradeSkill(server, "no_such_node"));
        // setRank writes the rank directly and spends no points.
        data.setRank("1", 5);
        assertFalse(SkillManager.tryUpgradeSkill(server, "1")); // max rank 5
        // With "1" ranked, "fire" unlocks, and one rank adds 0.06 to fire spell power over its
        // base of 1.
        assertTrue(SkillManager.tryUpgradeSkill(server, "fire"));
        assertEquals(0.06, server.getAttributeValue(AttributeRegistry.FIRE_SPELL_POWER) - 1, 1e-9);
        data.setPoints(0);
        assertFalse(SkillManager.tryUpgradeSkill(server, "fire"));
        // The refused upgrade changes neither ranks nor points.
        assertEquals(Map.of("1", 5, "fire", 1), data.getAllocatedRanks());
        assertEquals(0, data.getPoints());
    }

    @Test
    void theEldritchKeystoneIsReachedThroughItsSchoolNode() {
        // Payloads run in order: "1" opens the eldritch node, which is ranked twice before the
        // keystone.
        for (String id : new String[]{"1", "eldritch", "eldritch", "keystone_eldritch_singularity"}) {
            PacketDistributor.sendToServer(new UpgradeSkillPayload(id));
        }
        assertEquals(Map.of("1", 1, "eldritch", 2, "keystone_eldritch_singularity", 1), server.getData(skill).getAllocatedRanks());
        // Two eldritch ranks give 0.12, i.e. 0.06 each.
        assertEquals(0.12, server.getAttributeValue(AttributeRegistry.ELDRITCH_SPELL_POWER) - 1, 1e-9);
        // The keystone sets the singularity attribute to 1.0.
        assertEquals(1.0, server.getAttributeValue(ModAttributes.ELDRITCH_SINGULARITY.getDelegate()), 1e-9);
    }

    @Test
    void loginAndRespawnApplyTheModifiersAgainAndSyncTheData() {
        // Written straight into the data, so no modifier exists until the login handler applies
        // them.
        server.getData(skill).setRank("1", 2);
        server.getData(skill).setPoints(3);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(server));
        assertEquals(4.0, skillBonus(server), 1e-9); // rank 2 x 2.0 max health
        assertEquals(Map.of("1", 2), client.getData(skill).getAllocatedRanks());
        assertEquals(3, client.getData(skill).getPoints());

        // A new player object with no modifiers, like one built on respawn.
        ServerPlayer respawned = serverPlayer();
        respawned.copyAttachmentsOnDeath(server); // what NeoForge does for copyOnDeath attachments
        // The client copy is cleared so the respawn sync can be seen.
        client.setData(skill, new PlayerSkillData());
        // Copying attachments brings the ranks but not the modifiers, so the bonus stays 0 until
        // the respawn event.
        assertEquals(0.0, skillBonus(respawned), 1e-9);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned, false));
        assertEquals(4.0, skillBonus(respawned), 1e-9);
        assertEquals(Map.of("1", 2), client.getData(skill).getAllocatedRanks());
    }

    @Test
    void skillDataGoesThroughItsCodecAndIsCopiedOnDeath() {
        // Arguments are points 7, the ranks map and 3 claimed milestones, as the getters below
        // read them.
        PlayerSkillData data = new PlayerSkillData(7, Map.of("1", 2, "fire", 1), 3);
        // Saved to JSON and parsed back, the way the attachment's codec stores it.
        JsonElement saved = skill.codec.encodeStart(JsonOps.INSTANCE, data).getOrThrow();
        PlayerSkillData back = skill.codec.parse(JsonOps.INSTANCE, saved).getOrThrow();
        assertEquals(7, back.getPoints());
        assertEquals(Map.of("1", 2, "fire", 1), back.getAllocatedRanks());
        assertEquals(3, back.getClaimedMilestones());
        back.setRank("ice", 1); // the decoded ranks stay changeable
        // a save from before milestones were counted
        PlayerSkillData old = skill.codec.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"points\": 2, \"ranks\": {\"1\": 1}}")).getOrThrow();
        // The missing milestone count decodes as 0.
        assertEquals(0, old.getClaimedMilestones());
        // Without "points" the decode fails.
        assertTrue(skill.codec.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"ranks\": {}}")).error().isPresent());

        server.setData(skill, data);
        ServerPlayer respawned = serverPlayer();
        respawned.copyAttachmentsOnDeath(server);
        // assertSame shows the same data object moves to the new player, not a copy.
        assertSame(data, respawned.getData(skill));
    }

    /** The skill tree's own modifiers on max health (other handlers scale max health on login too). */
    static double skillBonus(ServerPlayer player) {
        // Only modifiers whose id path starts with "skill_" are summed; e.g. rank 2 of node "1"
        // gives 4.0.
        return player.getAttribute(Attributes.MAX_HEALTH).getModifiers().stream()
                .filter(m -> m.id().getPath().startsWith("skill_")).mapToDouble(AttributeModifier::amount).sum();
    }
}
