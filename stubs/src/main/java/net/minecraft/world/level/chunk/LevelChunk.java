// Stand-in for Minecraft (host): a 16x16 column of the world; here a view of its block entities.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final int x, z;

    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.x = x;
        this.z = z;
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        Map<BlockPos, BlockEntity> found = new LinkedHashMap<>();
        level.storage().blockEntities.forEach((pos, be) -> {
            if (pos.getX() >> 4 == x && pos.getZ() >> 4 == z) found.put(pos, be);
        });
        return found;
    }
}
