/*
 * Builds a single-player client world for tests. The field initialisers create the server, its
 * overworld and a server player before the constructor body runs. The constructor then starts the
 * host on the client side and gives Minecraft a client level and a local player with the same
 * profile.
 */
package com.example.examplemod.client;

import com.mojang.authlib.GameProfile;
import examplehost.ExampleHost;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;

/** Single player as the client start has it: the mod loaded on the client, a server world and the client's view of it. */
final class ClientWorld {
    /**
     * One profile shared by the server player and the local player, so both sides stand for the
     * same player.
     */
    static final GameProfile PROFILE = new GameProfile(UUID.randomUUID(), "Steve");
    final ExampleHost host;
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel overworld = new ServerLevel(server, Level.OVERWORLD);
    final ServerPlayer serverPlayer = new ServerPlayer(server, overworld, PROFILE);
    final Minecraft mc = Minecraft.getInstance();
    final LocalPlayer player;

    /**
     * Extra pack directories are passed to the host along with the game directory.
     */
    ClientWorld(Path gameDir, Path... packs) {
        host = ExampleHost.start(Dist.CLIENT, gameDir, packs);
        overworld.addFreshEntity(serverPlayer);
        mc.level = new ClientLevel(Level.OVERWORLD);
        mc.player = player = new LocalPlayer(mc.level, PROFILE);
        PacketDistributor.localPlayer = serverPlayer;
    }
}
