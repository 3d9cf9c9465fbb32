package com.calnenix;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Drives the cosmetic net sway animation; the client tick starts a sway when a basketball falls through. */
public class NetBlockEntity extends BlockEntity {

    /**
     * Halving keeps the value far in the past without overflow when a renderer subtracts it from
     * the game time.
     */
    public long swayStartTime = Long.MIN_VALUE / 2;
    public double swayX = 0.0;
    public double swayZ = 0.0;

    // debounce so one falling basketball only triggers one sway, not one per tick
    private int cooldown = 0;

    public NetBlockEntity(BlockPos pos, BlockState state) {
        super(Basketball.NET_BLOCK_ENTITY.get(), pos, state);
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, NetBlockEntity be) {
        if (be.cooldown > 0) { be.cooldown--; return; }
        // Inflating by 0.1 catches balls touching the net's cell edges as well as those inside it.
        AABB area = new AABB(pos).inflate(0.1);
        for (BasketballEntity ball : level.getEntitiesOfClass(BasketballEntity.class, area)) {
            // Only a falling ball starts a sway; balls rising or resting do nothing.
            if (ball.getDeltaMovement().y < -0.05) {
                be.swayStartTime = level.getGameTime();
                Vec3 v = ball.getDeltaMovement();
                double h = Math.sqrt(v.x * v.x + v.z * v.z);
                // Normalising gives a unit horizontal direction, so sway strength does not depend
                // on ball speed.
                if (h > 0.0001) {
                    be.swayX = v.x / h;
                    be.swayZ = v.z / h;
                } else {
                    // straight-down drop -> default lean toward +X
                    be.swayX = 0.4;
                    be.swayZ = 0.0;
                }
                be.cooldown = 6; // ~300ms at 20 tps
                // One sway per trigger is enough even if several balls overlap.
                break;
            }
        }
    }
}
