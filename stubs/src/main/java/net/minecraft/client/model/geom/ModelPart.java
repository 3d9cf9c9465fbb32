// Stand-in for Minecraft (host): one part of an entity model, with its pivot and rotation (radians).
package net.minecraft.client.model.geom;

public class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
}
