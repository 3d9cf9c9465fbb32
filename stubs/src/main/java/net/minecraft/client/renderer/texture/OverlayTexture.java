// Stand-in for Minecraft (host): the packed "no overlay" value for entity vertices.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;

    private OverlayTexture() {}
}
