// Stand-in for Minecraft (host): the client's level, reading the server's storage.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ClientChunkCache chunkSource = new ClientChunkCache(this);

    public ClientLevel(MinecraftServer server, Level.Storage storage) { super(true, storage, server); }

    public ClientChunkCache getChunkSource() { return chunkSource; }
}
