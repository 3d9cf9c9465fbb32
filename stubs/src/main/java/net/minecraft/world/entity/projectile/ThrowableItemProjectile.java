// Stand-in for Minecraft (host): a thrown item. Each tick it moves by its velocity: the move is
// clipped against block collision shapes (onHitBlock) and entities it may hit (onHitEntity), the
// blocks its box overlaps are told it is inside, then the velocity keeps 99% (80% in water) and
// loses the gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Projectile {
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    protected abstract Item getDefaultItem();

    /**
     * Always a fresh one-item stack of the default item; the game's class returns the stack held
     * in its synced data, which setItem can change.
     */
    public ItemStack getItem() { return new ItemStack(getDefaultItem()); }

    /**
     * Defines no synced data, while the game's class registers the thrown item's stack here.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected double getDefaultGravity() { return 0.03; }

    @Override
    public void tick() {
        super.tick();
        Vec3 v = getDeltaMovement();
        if (!leftOwner) leftOwner = hasLeftOwner(v);
        Vec3 from = position(), to = from.add(v);
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        EntityHitResult entityHit = findEntity(from, to, v);
        if (entityHit != null) hit = entityHit;
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        if (isRemoved()) return;
        checkInsideBlocks();
        Vec3 move = getDeltaMovement();
        Vec3 next = position().add(move);
        setDeltaMovement(move.scale(isInWater() ? 0.8 : 0.99).add(0, -getGravity(), 0));
        setPos(next);
    }

    private boolean hasLeftOwner(Vec3 v) {
        Entity owner = getOwner();
        if (owner == null) return true;
        return !getBoundingBox().expandTowards(v).inflate(1.0).intersects(owner.getBoundingBox());
    }

    private EntityHitResult findEntity(Vec3 from, Vec3 to, Vec3 v) {
        EntityHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : level().getEntities(this, getBoundingBox().expandTowards(v).inflate(1.0), this::canHitEntity)) {
            AABB box = e.getBoundingBox().inflate(0.3);
            Vec3 at = box.clip(from, to).orElse(null);
            if (at != null && from.distanceToSqr(at) < bestDist) {
                bestDist = from.distanceToSqr(at);
                best = new EntityHitResult(e, at);
            }
        }
        return best;
    }
}
