// Stand-in for Minecraft (host): a world of blocks, block entities and entities. The server's level
// and the client's share one storage, so the client's own writes are left to the server.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.<Level>createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")),
            ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    /**
     * Fixed seed, so each run draws the same numbers; the game's level seeds its random
     * unpredictably.
     */
    public final RandomSource random = RandomSource.create(1L);
    protected final Storage storage;
    protected final MinecraftServer server;

    protected Level(boolean clientSide, Storage storage, MinecraftServer server) {
        this.isClientSide = clientSide;
        this.storage = storage;
        this.server = server;
    }

    /** Host: what the server's and the client's level hold in common. */
    public static class Storage {
        public final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        public final Map<Integer, Entity> entities = new LinkedHashMap<>();
        public long gameTime;
    }

    /** Host: the storage both sides read. */
    public Storage storage() { return storage; }

    public MinecraftServer getServer() { return server; }

    /**
     * Always the overworld, whatever level this is.
     */
    public ResourceKey<Level> dimension() { return OVERWORLD; }

    public long getGameTime() { return storage.gameTime; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return storage.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return storage.blockEntities.get(pos); }

    /**
     * Stores the state, creates or drops the block entity, then asks the six neighbours to update
     * their shape; a neighbour that answers with another state is replaced in turn.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isClientSide) return false;
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) storage.blocks.remove(pos); else storage.blocks.put(pos.immutable(), state);
        BlockEntity be = storage.blockEntities.get(pos);
        if (be != null && old.getBlock() != state.getBlock()) {
            storage.blockEntities.remove(pos);
            be.setRemoved();
            be = null;
        } else if (be != null) {
            be.setBlockState(state);
        }
        if (be == null && state.getBlock() instanceof EntityBlock eb) {
            be = eb.newBlockEntity(pos.immutable(), state);
            if (be != null) {
                be.setLevel(this);
                storage.blockEntities.put(pos.immutable(), be);
                be.onLoad();
            }
        }
        // Flags are never read: shape updates always go to the non-air neighbours, while in the
        // game flags can skip them and also drive neighbour and client notifications.
        for (Direction d : Direction.values()) {
            BlockPos np = pos.relative(d);
            BlockState neighbour = getBlockState(np);
            if (neighbour.isAir()) continue;
            BlockState updated = neighbour.updateShape(d.getOpposite(), getBlockState(pos), this, np, pos);
            if (updated != neighbour) setBlock(np, updated, flags);
        }
        return true;
    }

    /** A player breaking the block. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // dropBlock is ignored and the block always becomes air with no drops, where the game
        // drops loot when asked, shows break particles and sound, and keeps any fluid.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Nothing in the stand-in listens for redstone changes; signals are read through getSignal. */
    public void updateNeighborsAt(BlockPos pos, Block block) {}

    /** The client shares the server's block entities, so there is nothing to send. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public int getSignal(BlockPos pos, Direction direction) { return getBlockState(pos).getSignal(this, pos, direction); }

    public Entity getEntity(int id) {
        Entity e = storage.entities.get(id);
        return e != null && !e.isRemoved() ? e : null;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : storage.entities.values()) {
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Entity e : storage.entities.values()) if (e instanceof Player p && !p.isRemoved() && p.getUUID().equals(uuid)) return p;
        return null;
    }

    public boolean addFreshEntity(Entity entity) {
        if (isClientSide) return false;
        storage.entities.put(entity.getId(), entity);
        return true;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only logs a line through the server; the excluded player and the source go unused, where
        // the game sends the sound to nearby players other than that one.
        server.show(String.format(java.util.Locale.ROOT, "[sound] %s at (%.2f, %.2f, %.2f) volume %.2f pitch %.2f",
                sound.getLocation(), x, y, z, volume, pitch));
    }

    public void playSound(Player except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(except, x, y, z, sound.value(), source, volume, pitch);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    /** The first block whose shape (as the context chooses it) the segment enters, or a miss. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        BlockHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (int x = (int) Math.floor(Math.min(from.x, to.x)); x <= (int) Math.floor(Math.max(from.x, to.x)); x++)
            for (int y = (int) Math.floor(Math.min(from.y, to.y)); y <= (int) Math.floor(Math.max(from.y, to.y)); y++)
                for (int z = (int) Math.floor(Math.min(from.z, to.z)); z <= (int) Math.floor(Math.max(from.z, to.z)); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = getBlockState(pos);
                    if (state.isAir()) continue;
                    BlockHitResult hit = context.getBlockShape(state, this, pos).clip(from, to, pos);
                    if (hit == null && context.block() == ClipContext.Block.OUTLINE) {
                        // The interaction shape lets an open block be targeted as a whole.
                        hit = state.getInteractionShape(this, pos).clip(from, to, pos);
                    }
                    if (hit != null && hit.getLocation().distanceToSqr(from) < bestDist) {
                        bestDist = hit.getLocation().distanceToSqr(from);
                        best = hit;
                    }
                }
        if (best != null) return best;
        // The miss always faces up; the game's miss faces the direction nearest to pointing from
        // the end back to the start.
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
    }
}
