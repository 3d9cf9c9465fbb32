// Stand-in for Minecraft (host): the world renderer's helper that emits a filled box as one triangle strip.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix4f;

public class LevelRenderer {
    // 14 corners (bits x,y,z: 1 = max) whose consecutive triples cover all 6 faces, 2 triangles each.
    private static final int[] STRIP = {0b011, 0b111, 0b001, 0b101, 0b100, 0b111, 0b110,
            0b011, 0b010, 0b001, 0b000, 0b100, 0b010, 0b110};

    public static void addChainedFilledBoxVertices(PoseStack poseStack, VertexConsumer consumer,
            float minX, float minY, float minZ, float maxX, float maxY, float maxZ,
            float red, float green, float blue, float alpha) {
        Matrix4f pose = poseStack.last().pose();
        for (int c : STRIP) {
            float x = (c & 0b100) != 0 ? maxX : minX;
            float y = (c & 0b010) != 0 ? maxY : minY;
            float z = (c & 0b001) != 0 ? maxZ : minZ;
            consumer.addVertex(pose, x, y, z).setColor(red, green, blue, alpha);
        }
    }
}
