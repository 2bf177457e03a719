// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/** Who runs a command: the server it runs on, a permission level (0 player .. 4 owner), and the chat lines it was sent. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    public final List<Component> messages = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public MinecraftServer getServer() { return server; }

    public RegistryAccess registryAccess() { return server.registryAccess(); }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { messages.add(message.get()); }

    /** Failures are shown in red. */
    public void sendFailure(Component message) { messages.add(Component.empty().append(message).withStyle(ChatFormatting.RED)); }
}
