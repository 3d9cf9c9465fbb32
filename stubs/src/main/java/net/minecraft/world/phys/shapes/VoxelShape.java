// Stand-in for Minecraft (host): a block shape as a list of boxes in block-local units (0..1).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = boxes; }

    public boolean isEmpty() { return boxes.isEmpty(); }

    public List<AABB> toAabbs() { return boxes; }

    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.minmax(o);
        return b;
    }

    /** The first entry of the segment into this shape placed at pos, or null. A segment that starts
     *  inside hits at its start, on the face opposite the main axis of its travel. */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double best = 2;
        AABB bestBox = null;
        for (AABB box : boxes) {
            AABB moved = box.move(pos);
            if (moved.deflate(1.0E-7).contains(from)) return new BlockHitResult(from, opposite(to.subtract(from)), pos);
            double t = moved.enterTime(from, to);
            if (t >= 0 && t < best) { best = t; bestBox = moved; }
        }
        if (bestBox == null) return null;
        Vec3 hit = from.add(to.subtract(from).scale(best));
        return new BlockHitResult(hit, bestBox.enterFace(from, to), pos);
    }

    private static Direction opposite(Vec3 d) {
        double ax = Math.abs(d.x), ay = Math.abs(d.y), az = Math.abs(d.z);
        if (ay >= ax && ay >= az) return d.y > 0 ? Direction.DOWN : Direction.UP;
        if (ax >= az) return d.x > 0 ? Direction.WEST : Direction.EAST;
        return d.z > 0 ? Direction.NORTH : Direction.SOUTH;
    }
}
