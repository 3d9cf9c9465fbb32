/*
 * Holds a scoreboard's score, points-per-basket step, win threshold, powered flag and optional
 * linked rim, and keeps them saved and mirrored to clients. Each mutator changes its field and
 * then calls sync, which marks the entity dirty and, on the server, pushes an update packet built
 * from the same tag that saveAdditional writes. Changes to the score and the threshold also pass
 * through updatePoweredState, which fires confetti and neighbor updates only when the powered flag
 * actually flips. The rim link is copied into ScoreboardLinking's static registry on load, on
 * relink and on removal.
 */
package com.calnenix;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class ScoreboardBlockEntity extends BlockEntity {
    private int count = 0; // Current score (0-999)
    private int pointsPerBasket = 1; // Points added per basket (1-999)
    private int targetScore = 0;     // Win condition; 0 = no signal
    /**
     * Stored and loaded rather than recomputed, so a board that was already powered when saved
     * does not replay its confetti when loaded.
     */
    private boolean powered = false;
    /** optional specific rim this scoreboard listens to. */
    private BlockPos targetRim;

    public ScoreboardBlockEntity(BlockPos pos, BlockState state) {
        this(Basketball.SCOREBOARD_BLOCK_ENTITY.get(), pos, state);
    }

    protected ScoreboardBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public int getCount() { return count; }
    public int getPointsPerBasket() { return pointsPerBasket; }
    public int getTargetScore() { return targetScore; }
    public boolean isPowered() { return powered; }
    public BlockPos getTargetRim() { return targetRim; }

    public void increment() { addPoints(1); }

    public void addPoints(int amount) {
        // Wraps into 0-999 in both directions: 998 + 5 gives 1003 % 1000 = 3, and 2 - 5 gives -3,
        // which the +1000 and second % 1000 turn into 997; the extra step is needed because Java's
        // % keeps the sign of a negative dividend.
        this.count = ((count + amount) % 1000 + 1000) % 1000;
        updatePoweredState();
        sync();
    }

    public int cyclePointsPerBasket() {
        // Steps through 1 to 5 and back: 5 % 5 + 1 = 1, while a larger value set through
        // setPointsPerBasket, such as 12, lands on 12 % 5 + 1 = 3.
        this.pointsPerBasket = (pointsPerBasket % 5) + 1;
        sync();
        return pointsPerBasket;
    }

    public void setPointsPerBasket(int value) {
        // Clamped to 1-999, so 0 or a negative value becomes 1 and 1500 becomes 999; no power
        // check runs because neither the score nor the threshold changes.
        this.pointsPerBasket = Math.max(1, Math.min(999, value));
        sync();
    }

    public void setTargetScore(int value) {
        // Clamped to 0-999, where 0 disables the signal; the power check runs at once, so lowering
        // the target to or below the current score switches the board on immediately.
        this.targetScore = Math.max(0, Math.min(999, value));
        updatePoweredState();
        sync();
    }

    public void setTargetRim(BlockPos rim) {
        // The old rim's entry is dropped before the field is overwritten, otherwise the old rim
        // would keep listing this board. With no level yet, the registry is left alone and onLoad
        // registers the rim later.
        if (level != null && targetRim != null) {
            ScoreboardLinking.unregister(level, targetRim, worldPosition);
        }
        this.targetRim = rim;
        if (level != null && targetRim != null) {
            ScoreboardLinking.register(level, targetRim, worldPosition);
        }
        sync();
    }

    /**
     * Updates the powered state: powered once count reaches targetScore
     */
    private void updatePoweredState() {
        // With targetScore 10, a count of 9 stays off and 10 turns on; a target of 0 keeps the
        // board off whatever the count.
        boolean shouldBePowered = targetScore > 0 && count >= targetScore;
        // Returning early when nothing changes limits confetti and neighbor updates to real
        // off-to-on and on-to-off transitions.
        if (shouldBePowered == powered) return;
        this.powered = shouldBePowered;
        // Only the server spawns effects and notifies neighbors; confetti plays only when turning
        // on, while neighbors are updated in both directions.
        if (level != null && !level.isClientSide) {
            if (powered) spawnConfetti();
            notifyRedstone();
        }
    }

    /** Broadcasts block update so redstone wires pick up new power level. */
    protected void notifyRedstone() {
        if (level != null) {
            level.updateNeighborsAt(worldPosition, getBlockState().getBlock());
        }
    }

    /** Fire a burst of colored dust particles when the board first becomes active. */
    private void spawnConfetti() {
        // sendParticles exists only on ServerLevel, so on a client level the whole effect, sounds
        // included, is skipped.
        if (!(level instanceof ServerLevel serverLevel)) return;
        Vec3 c = Vec3.atCenterOf(worldPosition);
        RandomSource random = level.random;
        // Forty particles, each with its own random color; vx and vz fall between -0.25 and 0.25
        // and vy between 0.15 and 0.45, passed with a count of 1 and speed 0.3.
        for (int i = 0; i < 40; i++) {
            double vx = (random.nextDouble() - 0.5) * 0.5;
            double vy = 0.15 + random.nextDouble() * 0.3;
            double vz = (random.nextDouble() - 0.5) * 0.5;
            Vector3f color = new Vector3f(random.nextFloat(), random.nextFloat(), random.nextFloat());
            serverLevel.sendParticles(new DustParticleOptions(color, 1.3f),
                    c.x, c.y, c.z, 1, vx, vy, vz, 0.3);
        }
        // A null player sends both sounds to every nearby player, including whoever caused the
        // change.
        level.playSound(null, worldPosition, SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0f, 1.0f);
        level.playSound(null, worldPosition, SoundEvents.FIREWORK_ROCKET_BLAST, SoundSource.PLAYERS, 0.6f, 1.2f);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Restores the in-memory registry entry, which does not survive a restart, from the
        // targetRim read by loadAdditional.
        if (level != null && targetRim != null) {
            ScoreboardLinking.register(level, targetRim, worldPosition);
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Drops the registry entry so the rim no longer lists a board that has been removed.
        if (level != null && targetRim != null) {
            ScoreboardLinking.unregister(level, targetRim, worldPosition);
        }
    }

    private void sync() {
        setChanged();
        if (level != null && !level.isClientSide) {
            BlockState state = getBlockState();
            // Old and new state are the same; only the block entity data is resent, and it reaches
            // clients through getUpdatePacket.
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Count", count);
        tag.putInt("PointsPerBasket", pointsPerBasket);
        tag.putInt("TargetScore", targetScore);
        tag.putBoolean("Powered", powered);
        // Packed into one long by BlockPos.asLong and omitted when unlinked, which loadAdditional
        // reads back as null.
        if (targetRim != null) tag.putLong("TargetRim", targetRim.asLong());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.count = tag.getInt("Count");
        // A tag without the key defaults to 1, and a stored 0 or negative value is raised to 1.
        this.pointsPerBasket = Math.max(1, tag.contains("PointsPerBasket") ? tag.getInt("PointsPerBasket") : 1);
        this.targetScore = tag.getInt("TargetScore");
        this.powered = tag.getBoolean("Powered");
        this.targetRim = tag.contains("TargetRim") ? BlockPos.of(tag.getLong("TargetRim")) : null;
    }

    @Override public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
    @Override public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients receive the same fields saveAdditional writes, without the id and position
        // metadata.
        return saveWithoutMetadata(registries);
    }
}
