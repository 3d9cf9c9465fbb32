// Stand-in for Minecraft (host): a thing in the world with a position, a velocity, a box and saved data.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    /**
     * Seeded with the id so runs repeat; Minecraft's entities use an unseeded source.
     */
    protected final RandomSource random = RandomSource.create(id);
    protected final SynchedEntityData entityData;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean removed;
    private boolean inWater;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public Level level() { return level; }
    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public Component getName() { return Component.literal(type.toString()); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setPos(Vec3 p) { setPos(p.x, p.y, p.z); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * Always false; Minecraft's crouching follows the entity's pose.
     */
    public boolean isCrouching() { return false; }

    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public float getEyeHeight() { return getBbHeight() * 0.85F; }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }

    /** Yaw 0 looks south (+z), 90 west; pitch 90 looks straight down. */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getLookAngle() { return getViewVector(1.0F); }

    public double distanceToSqr(Entity other) { return position().distanceToSqr(other.position()); }
    public double distanceToSqr(Vec3 p) { return position().distanceToSqr(p); }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    /**
     * Only sets the flag; Minecraft also removes the entity from its level.
     */
    public void discard() { this.removed = true; }

    public boolean isPickable() { return false; }

    public boolean isInWater() { return inWater; }

    protected double getDefaultGravity() { return 0.0; }

    public double getGravity() { return noGravity ? 0.0 : getDefaultGravity(); }

    public void tick() { baseTick(); }

    /** Notes whether the entity's box touches water. */
    public void baseTick() {
        // Minecraft's baseTick also handles fire, air and fluid pushing, and its water test uses
        // fluid heights.
        inWater = false;
        forEachBlockInside((pos, state) -> inWater |= state.isLiquid());
    }

    /** Tells every block whose cell the entity's box overlaps that the entity is inside it. */
    protected void checkInsideBlocks() {
        forEachBlockInside((pos, state) -> state.entityInside(level, pos, this));
    }

    private void forEachBlockInside(java.util.function.BiConsumer<BlockPos, BlockState> action) {
        AABB box = getBoundingBox().deflate(1.0E-7);
        for (int bx = (int) Math.floor(box.minX); bx <= (int) Math.floor(box.maxX); bx++)
            for (int by = (int) Math.floor(box.minY); by <= (int) Math.floor(box.maxY); by++)
                for (int bz = (int) Math.floor(box.minZ); bz <= (int) Math.floor(box.maxZ); bz++) {
                    BlockPos p = new BlockPos(bx, by, bz);
                    action.accept(p, level.getBlockState(p));
                }
    }

    /** Writes what a saved world keeps of this entity. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Flat X/Y/Z and Motion doubles and a UUID string, with no rotation; Minecraft writes Pos
        // and Motion lists, Rotation and an int-array UUID.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        tag.putString("UUID", uuid.toString());
        tag.putBoolean("NoGravity", noGravity);
        addAdditionalSaveData(tag);
        return tag;
    }

    /**
     * Yaw, pitch and ground state are not saved, so they reset to defaults after a load.
     */
    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        uuid = UUID.fromString(tag.getString("UUID"));
        noGravity = tag.getBoolean("NoGravity");
        readAdditionalSaveData(tag);
    }
}
