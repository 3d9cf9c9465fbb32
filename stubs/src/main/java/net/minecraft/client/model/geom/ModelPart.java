// Stand-in for Minecraft (host): one part of an entity model and its rotation (radians).
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xRot;
    public float zRot;

    public void copyFrom(ModelPart part) {
        xRot = part.xRot;
        zRot = part.zRot;
    }
}
