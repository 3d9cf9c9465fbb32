// Stand-in for Minecraft (host): a block shape as a list of boxes in block-local units (0..1).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.BlockPos;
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

    /** The first entry of the segment into this shape placed at pos, or null. */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double best = 2;
        AABB bestBox = null;
        for (AABB box : boxes) {
            AABB moved = box.move(pos);
            double t = moved.enterTime(from, to);
            if (t >= 0 && t < best) { best = t; bestBox = moved; }
        }
        if (bestBox == null) return null;
        Vec3 hit = from.add(to.subtract(from).scale(best));
        return new BlockHitResult(hit, bestBox.enterFace(from, to), pos);
    }
}
