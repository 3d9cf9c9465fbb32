// Stand-in for Minecraft (host): small math helpers.
package net.minecraft.util;

public final class Mth {
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
    /**
     * Exact; Minecraft's Mth.sin uses a lookup table.
     */
    public static float sin(float f) { return (float) Math.sin(f); }
    public static float cos(float f) { return (float) Math.cos(f); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    private Mth() {}
}
