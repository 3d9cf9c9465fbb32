// Stand-in for Minecraft (host): the client's loaded chunks; every chunk of the stand-in world is loaded.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.chunk.LevelChunk;

public class ClientChunkCache {
    private final ClientLevel level;

    public ClientChunkCache(ClientLevel level) { this.level = level; }

    public LevelChunk getChunkNow(int x, int z) { return new LevelChunk(level, x, z); }
}
