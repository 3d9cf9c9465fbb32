// Stand-in for Minecraft (host): an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos p) { this(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1); }

    public AABB inflate(double d) { return inflate(d, d, d); }
    public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AABB deflate(double d) { return inflate(-d); }
    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public AABB move(BlockPos p) { return move(p.getX(), p.getY(), p.getZ()); }

    public AABB minmax(AABB o) {
        return new AABB(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ),
                Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ));
    }

    public AABB expandTowards(Vec3 v) {
        return new AABB(minX + Math.min(0, v.x), minY + Math.min(0, v.y), minZ + Math.min(0, v.z),
                maxX + Math.max(0, v.x), maxY + Math.max(0, v.y), maxZ + Math.max(0, v.z));
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public boolean contains(Vec3 p) {
        return p.x >= minX && p.x < maxX && p.y >= minY && p.y < maxY && p.z >= minZ && p.z < maxZ;
    }

    public double distanceToSqr(Vec3 p) {
        double dx = Math.max(Math.max(minX - p.x, p.x - maxX), 0);
        double dy = Math.max(Math.max(minY - p.y, p.y - maxY), 0);
        double dz = Math.max(Math.max(minZ - p.z, p.z - maxZ), 0);
        return dx * dx + dy * dy + dz * dz;
    }

    /** Where the segment from..to enters this box; empty when it misses or starts inside. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double t = enterTime(from, to);
        return t < 0 ? Optional.empty() : Optional.of(from.add(to.subtract(from).scale(t)));
    }

    /** Entry fraction in [0, 1] along from..to, or -1. */
    public double enterTime(Vec3 from, Vec3 to) {
        return enter(from, to)[0];
    }

    /** The face through which the segment from..to enters this box (call after a hit). */
    public net.minecraft.core.Direction enterFace(Vec3 from, Vec3 to) {
        double[] e = enter(from, to);
        int axis = (int) e[1];
        boolean positive = e[2] > 0; // moving towards +axis enters through the min face
        return switch (axis) {
            case 0 -> positive ? net.minecraft.core.Direction.WEST : net.minecraft.core.Direction.EAST;
            case 1 -> positive ? net.minecraft.core.Direction.DOWN : net.minecraft.core.Direction.UP;
            default -> positive ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.SOUTH;
        };
    }

    /** {entry fraction or -1, axis of the entry face, direction along that axis}. */
    private double[] enter(Vec3 from, Vec3 to) {
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        double[] p = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double enter = Double.NEGATIVE_INFINITY, exit = Double.POSITIVE_INFINITY;
        int axis = 0;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (p[i] <= lo[i] || p[i] >= hi[i]) return new double[]{-1, 0, 0};
                continue;
            }
            double t1 = (lo[i] - p[i]) / d[i], t2 = (hi[i] - p[i]) / d[i];
            if (Math.min(t1, t2) > enter) { enter = Math.min(t1, t2); axis = i; }
            exit = Math.min(exit, Math.max(t1, t2));
        }
        // A hit at fraction exactly 0 or 1 counts here, and a segment grazing an edge misses; the
        // game's clip needs a fraction strictly between 0 and 1 and allows a 1e-7 margin on the
        // face's other two axes.
        boolean hit = enter >= 0 && enter <= 1 && enter < exit;
        return new double[]{hit ? enter : -1, axis, d[axis]};
    }

    @Override public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
