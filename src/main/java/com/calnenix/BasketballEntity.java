/*
 * Runs a basketball in one of two modes, chosen each tick by a synced flag. In normal mode the
 * server counts down the pickup and score timers and removes balls left at rest. Water adds upward
 * speed, and the projectile base moves the ball and calls onHitBlock and onHitEntity to reflect
 * its velocity. In dribble mode, entered through setDribble, gravity is off and the server places
 * the ball beside its owner every tick. It discards the ball when the owner lets go or stops
 * refreshing it.
 */
package com.calnenix;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The basketball entity: a gravity projectile that bounces off blocks with separate
 * restitution for floors and walls, floats up in water, and passes through a backboard
 * everywhere except its front face. It also serves as a player's dribble ball.
 */
public class BasketballEntity extends ThrowableItemProjectile {

    // Bounce tuning: the ball loses energy on every bounce and settles quickly.
    private static final double RESTITUTION_Y  = 0.75; // floor/ceiling: bounces, then settles
    private static final double RESTITUTION_XZ = 0.55; // walls
    private static final double ROLL_FRICTION  = 0.86; // ground speed bled off per bounce
    private static final double BOUNCE_STOP    = 0.2;  // below this speed, the floor bounce stops

    /** Synced flag: this ball is a player's dribble ball. */
    private static final EntityDataAccessor<Boolean> DATA_DRIBBLE =
            SynchedEntityData.defineId(BasketballEntity.class, EntityDataSerializers.BOOLEAN);

    // Whether players may collect this ball, and the ticks left before pickup is allowed.
    private boolean collectible = true;
    /**
     * Counts down by one per server tick in normal mode, so a new ball can't be collected for its
     * first 10 ticks.
     */
    private int pickupDelay = 10;
    /** ticks before a shot ball can score again — stops one shot double-counting */
    private int scoreCooldown = 0;
    /** ticks the ball has been at rest (slow); discard once it exceeds 800 */
    private int restTimer = 0;
    /** set for a shot ball; only shot balls can score */
    private boolean shot = false;

    /** Set when a shot ball entered the hoop from below; such a ball cannot score. */
    private boolean enteredFromBelow = false;
    /** This ball is a player's dribble ball. */
    private boolean dribble = false;
    /**
     * Owner of a dribble ball, set only by setDribble; tickDribble looks the player up by it every
     * tick.
     */
    private UUID ownerId = null;
    /** ticks left before the dribble ball despawns unless refreshed */
    private int keepAlive = 0;
    /** vertical speed of the dribble ball */
    private double dribbleVy = -0.12;

    public BasketballEntity(EntityType<? extends BasketballEntity> type, Level level) {
        super(type, level);
    }

    public BasketballEntity(Level level, double x, double y, double z) {
        super(Basketball.BASKETBALL_ENTITY.get(), x, y, z, level);
    }

    @Override
    protected Item getDefaultItem() {
        return Basketball.BASKETBALL.get();
    }

    @Override
    protected double getDefaultGravity() {
        return 0.06;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Every ball starts outside dribble mode; setDribble flips this synced flag, so the
        // client's tick takes the dribble branch too.
        builder.define(DATA_DRIBBLE, false);
    }

    /** Sets whether players can collect this ball. */
    public void setCollectible(boolean collectible) {
        this.collectible = collectible;
    }

    /** Turns this ball into the owner's dribble ball; tickDribble then drives its motion. */
    public void setDribble(Player owner) {
        this.collectible = false;
        this.dribble = true;
        this.ownerId = owner.getUUID();
        this.keepAlive = 12;
        this.setNoGravity(true);           // tickDribble owns the motion while dribbling
        this.entityData.set(DATA_DRIBBLE, true);
    }

    /** Renews the dribble ball's lifetime. */
    public void refreshDribble() {
        this.keepAlive = 12;
    }

    public boolean isDribbleBall() {
        return this.entityData.get(DATA_DRIBBLE);
    }

    public boolean isDribbleOf(Player player) {
        // Reads the unsynced private fields, so it is only true in the instance where setDribble
        // ran.
        return dribble && player.getUUID().equals(ownerId);
    }

    /** True when a player could grab this ball right now: collectible, not a dribble
     *  ball, and past its pickup delay. */
    public boolean isCollectibleNow() {
        return collectible && !dribble && pickupDelay <= 0;
    }

    /** Like {@link #isCollectibleNow()} but ignores the pickup delay. */
    public boolean isCollectibleForTargeting() {
        return collectible && !dribble;
    }
    /** Marks whether this ball is a shot, which makes it eligible to score. */
    public void setShot(boolean shot) {
        this.shot = shot;
    }

    /** Marks that this ball entered the hoop from below. */
    public void markEnteredFromBelow() {
        this.enteredFromBelow = true;
    }

    /** Whether this ball entered the hoop from below. */
    public boolean hasEnteredFromBelow() {
        return enteredFromBelow;
    }

    /** Returns true for a shot ball that did not enter from below and is not cooling
     *  down, and starts the score cooldown. */
    public boolean tryScore() {
        if (shot && !dribble && scoreCooldown <= 0 && !enteredFromBelow) {
            // A ball that scores now gets false from every further tryScore for the next 40 server
            // ticks, until tick counts the cooldown back to zero.
            scoreCooldown = 40;
            return true;
        }
        return false;
    }

    @Override
    public void tick() {
        if (isDribbleBall()) {
            this.baseTick();          // base entity tick only; no projectile movement
            if (!this.level().isClientSide) tickDribble();
            return;
        }
        if (!this.level().isClientSide) {
            if (pickupDelay > 0) pickupDelay--;
            if (scoreCooldown > 0) scoreCooldown--;
            // rest timer: neglected balls clean themselves up (~40s after settling)
            if (this.getDeltaMovement().lengthSqr() < 0.01) {
                if (++restTimer > 800) { this.discard(); return; }
            } else {
                restTimer = 0;
            }
        }
        // buoyancy: the ball floats up in water
        if (this.isInWater()) {
            Vec3 v = this.getDeltaMovement();
            // Adds 0.09 upward speed before the projectile move, capped at 0.18; a ball sinking at
            // -0.3 is set to -0.21 before super.tick moves it.
            this.setDeltaMovement(v.x, Math.min(0.18, v.y + 0.09), v.z);
        }
        super.tick();
    }

    /** Bounces the ball off the hit block face. */
    @Override
    protected void onHitBlock(BlockHitResult result) {
        // Backboard: only its front face bounces the ball; other faces let it through.
        BlockState hitState = this.level().getBlockState(result.getBlockPos());
        if (hitState.getBlock() instanceof BackboardBlock) {
            Direction facing = hitState.getValue(HorizontalDirectionalBlock.FACING);
            // On any face other than the one the board faces, the ball is moved 0.4 blocks past
            // the hit point along its travel direction and keeps its velocity. It passes through
            // with no bounce or sound, and a nearly still ball is left where it is.
            if (result.getDirection() != facing) {
                Vec3 vel = this.getDeltaMovement();
                if (vel.lengthSqr() > 1.0E-6) this.setPos(result.getLocation().add(vel.normalize().scale(0.4)));
                return;
            }
        }

        Vec3 v = this.getDeltaMovement();
        Direction.Axis axis = result.getDirection().getAxis();
        double nx = v.x, ny = v.y, nz = v.z;
        double impact = 0;

        // Worked floor case: v.y = -0.5 exceeds BOUNCE_STOP, so ny becomes 0.375 and horizontal
        // speed drops to 86%. At v.y = -0.15 the bounce ends and the ball is snapped onto the hit
        // surface.
        if (axis == Direction.Axis.Y) {            // floor / ceiling
            impact = Math.abs(v.y);
            if (Math.abs(v.y) > BOUNCE_STOP) {
                ny = -v.y * RESTITUTION_Y;          // loses a little energy per bounce, settles quickly
            } else {
                ny = 0.0;                           // too slow to bounce — lands and rolls flat
                this.setPos(this.getX(), result.getLocation().y, this.getZ()); // rest ON the ground, not inside it
            }
            nx *= ROLL_FRICTION;
            nz *= ROLL_FRICTION;
        } else if (axis == Direction.Axis.X) {
            impact = Math.abs(v.x);
            // Wall hits reverse only the crossed component and keep 55% of it, so v.x = 0.4
            // becomes -0.22 while y and z stay as they were.
            nx = -v.x * RESTITUTION_XZ;
        } else {                                    // north/south face
            impact = Math.abs(v.z);
            nz = -v.z * RESTITUTION_XZ;
        }
        this.setDeltaMovement(nx, ny, nz);

        // audio: rim clank is louder/metallic; other surfaces get a soft bounce
        if (!this.level().isClientSide && impact > BOUNCE_STOP) {
            if (hitState.getBlock() instanceof RimBlock) playRimClank((float) impact);
            else playBounce((float) impact);
        }
    }

    private void playRimClank(float impact) {
        // Volume rises from 0.25 by 0.4 per unit of impact and caps at 0.6 from an impact of
        // 0.875; an impact of 0.5 gives 0.45. Pitch varies randomly between 1.6 and 1.8.
        float vol = Math.min(0.6f, 0.25f + impact * 0.4f);
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.CHAIN_HIT, SoundSource.PLAYERS, vol, 1.6f + this.random.nextFloat() * 0.2f);
    }

    /** Lets the ball collide with other balls as well. */
    @Override
    protected boolean canHitEntity(Entity entity) {
        if (entity instanceof BasketballEntity) return true;
        return super.canHitEntity(entity);
    }

    /** Pushes this ball horizontally away from the hit entity: a small nudge when slow,
     *  a bounce with a little pop when fast. */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Only this ball's velocity changes, and the struck entity is not pushed. The direction
        // runs horizontally from the other entity to this ball, with +x used when the two
        // positions coincide.
        Vec3 away = this.position().subtract(result.getEntity().position());
        away = new Vec3(away.x, 0.0, away.z);
        if (away.lengthSqr() < 1.0E-4) away = new Vec3(0.1, 0.0, 0.0);
        away = away.normalize();
        double speed = this.getDeltaMovement().horizontalDistance();
        double vspeed = Math.abs(this.getDeltaMovement().y);
        if (speed < 0.15 && vspeed < 0.25) {
            // near-stationary contact: a gentle nudge only
            this.setDeltaMovement(away.x * 0.1, this.getDeltaMovement().y, away.z * 0.1);
            return;
        }
        // fast contact: bounce away with a little pop
        double s = Math.max(0.3, speed);
        this.setDeltaMovement(away.x * s * 0.6, 0.28, away.z * s * 0.6);
        if (!this.level().isClientSide) playBounce((float) s);
    }

    /** Dribble step: keeps the ball beside the owner and bounces it between the ground
     *  and hand height. Despawns when the owner is gone, no longer holds a basketball,
     *  or the dribble is not refreshed in time. */
    private void tickDribble() {
        Player owner = this.level().getPlayerByUUID(ownerId);
        // Discards as soon as the owner can't be found, is dead, or no longer holds a basketball
        // in the main hand.
        if (owner == null || !owner.isAlive()
                || !owner.getMainHandItem().is(Basketball.BASKETBALL.get())) {
            this.discard();
            return;
        }
        // Pre-decrement: from a fresh 12, the ball lives through 11 ticks and is discarded on the
        // 12th unless refreshDribble runs first.
        if (--keepAlive <= 0) { this.discard(); return; }

        double ground = owner.getY();
        double handY = ground + owner.getBbHeight() * 0.62;
        Vec3 look = owner.getLookAngle();
        // Side is the look direction turned a quarter turn in the horizontal plane. Looking south
        // (0,0,1) gives (-1,0,0), so the target sits 0.45 to the player's right and 0.35 ahead.
        Vec3 side = new Vec3(-look.z, 0, look.x).normalize();
        double tx = owner.getX() + side.x * 0.45 + look.x * 0.35;
        double tz = owner.getZ() + side.z * 0.45 + look.z * 0.35;

        // simple gravity step; on reaching the ground the ball is launched back up
        // with a speed based on the hand height
        dribbleVy -= 0.09;
        double ny = this.getY() + dribbleVy;
        // The floor is the owner's Y rather than a block lookup, so the ball always lands at the
        // owner's foot height.
        if (ny <= ground) {
            ny = ground;
            dribbleVy = Math.sqrt(0.18 * Math.max(0.4, handY - ground));
            playBounce(0.35f);
        }

        // Closes 45% of the remaining gap to the target each tick, so a gap of 1.0 shrinks to 0.55
        // and then to about 0.30; setPos moves the ball without block collision.
        double nx = Mth.lerp(0.45, this.getX(), tx);
        double nz = Mth.lerp(0.45, this.getZ(), tz);
        this.setPos(nx, ny, nz);
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    /** Quiet slime bounce sound; skipped for weak impacts. */
    private void playBounce(float impact) {
        // Volume is 0.1 plus 0.35 per unit of impact, capped at 0.35 from an impact of about 0.71,
        // so the dribble's 0.35 plays at about 0.22.
        if (impact < 0.12f) return;
        float vol = Math.min(0.35f, 0.1f + impact * 0.35f);
        this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                SoundEvents.SLIME_BLOCK_FALL, SoundSource.PLAYERS, vol, 1.1f);
    }

    // Persist the collectible state and pickup delay across save/load.
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only these two values are written; dribble, shot and the timers return to their field
        // defaults when the entity loads.
        tag.putBoolean("Collectible", collectible);
        tag.putInt("PickupDelay", pickupDelay);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        collectible = tag.getBoolean("Collectible");
        pickupDelay = tag.getInt("PickupDelay");
    }
}
