// Stand-in for Minecraft (host): the server's level; it sends particles and can be saved and reopened.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server, Level.Storage storage) { super(false, storage, server); }

    public List<ServerPlayer> players() { return server.getPlayerList().getPlayers(); }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        server.show(String.format(java.util.Locale.ROOT, "[particles] %s x%d at (%.2f, %.2f, %.2f)", type.name(), count, x, y, z));
        return count;
    }

    /**
     * Host: saves every block entity and every entity but the players to tags, unloads them and loads
     * new ones from the tags, as when the world is closed and opened again.
     */
    public void saveAndReload() {
        for (Map.Entry<BlockPos, BlockEntity> e : new ArrayList<>(storage.blockEntities.entrySet())) {
            BlockEntity old = e.getValue();
            CompoundTag tag = old.saveWithoutMetadata(HolderLookup.Provider.EMPTY);
            old.setRemoved();
            BlockEntity loaded = old.getType().create(e.getKey(), old.getBlockState());
            loaded.setLevel(this);
            loaded.loadWithComponents(tag, HolderLookup.Provider.EMPTY);
            storage.blockEntities.put(e.getKey(), loaded);
        }
        for (BlockEntity be : storage.blockEntities.values()) be.onLoad();
        for (Entity old : new ArrayList<>(storage.entities.values())) {
            if (old instanceof Player) continue;
            CompoundTag tag = old.saveWithoutId(new CompoundTag());
            storage.entities.remove(old.getId());
            Entity loaded = old.getType().create(this);
            loaded.load(tag);
            storage.entities.put(loaded.getId(), loaded);
        }
    }
}
