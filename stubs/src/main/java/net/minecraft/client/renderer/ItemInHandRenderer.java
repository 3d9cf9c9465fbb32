// Stand-in for Minecraft (host): the first-person hand renderer (a mixin target; draws nothing here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.HumanoidArm;

public class ItemInHandRenderer {
    public ItemInHandRenderer() {}

    public void renderHandsWithItems(float partialTicks, PoseStack poseStack, MultiBufferSource.BufferSource buffer,
            LocalPlayer player, int combinedLight) {
        // No hand or item models in the stand-in, so the vanilla part of this frame records nothing.
    }

    private void renderPlayerArm(PoseStack poseStack, MultiBufferSource buffer, int combinedLight,
            float equipProgress, float swingProgress, HumanoidArm side) {
        // No arm model in the stand-in; reached only through the mod's @Invoker.
    }
}
