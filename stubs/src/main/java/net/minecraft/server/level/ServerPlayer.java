// Stand-in for Minecraft (host): a player as the server sees it.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid, Inventory inventory, Abilities abilities) {
        super(level, name, uuid, inventory, abilities);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        // Only prints through the host; Minecraft sends a chat or action-bar packet to the client.
        server.show((actionBar ? "[action bar] " : "[message] ") + message.getString());
    }
}
