// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/** Another player as the client sees it. */
public class RemotePlayer extends Player {
    public RemotePlayer(ClientLevel level, GameProfile profile) { super(level, new BlockPos(0, 0, 0), 0.0F, profile); }
}
