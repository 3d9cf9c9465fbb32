// Stand-in for Minecraft (host): a fixed-width font (6 px a glyph) whose batched text is recorded by BufferSource.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Every glyph counts as 6 px, unlike Minecraft's per-glyph widths, and drawing only records the
 * text.
 */
public class Font {
    public final int lineHeight = 9;

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }

    public Font() {}

    public int width(String text) {
        return 6 * text.length();
    }

    public int drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
            MultiBufferSource buffer, Font.DisplayMode mode, int backgroundColor, int packedLight) {
        if (buffer instanceof MultiBufferSource.BufferSource recorder) {
            Vector3f p = matrix.transformPosition(x, y, 0f, new Vector3f());
            recorder.addText(new MultiBufferSource.BufferSource.Text(text, p.x, p.y, p.z, color));
        }
        return (int) (x + width(text));
    }
}
