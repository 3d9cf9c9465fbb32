/*
 * Draws an extra left arm in first person while the local player shoots a basketball. After
 * vanilla renders the hands, the injected method checks that the player is the client's own, holds
 * the basketball in the main hand with an empty off hand, and that shooting input is active, then
 * draws the arm through the private renderPlayerArm reached via the invoker.
 */
package com.calnenix.mixin;

import com.calnenix.Basketball;
import com.calnenix.client.BasketballInput;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {

    /**
     * Mixin implements this to call ItemInHandRenderer's private renderPlayerArm.
     */
    @Invoker("renderPlayerArm")
    abstract void basketball$renderPlayerArm(PoseStack poseStack, MultiBufferSource buffer,
                                             int combinedLight, float equipProgress, float swingProgress,
                                             HumanoidArm arm);

    @Inject(method = "renderHandsWithItems", at = @At("TAIL"))
    private void basketball$leftShootingHand(float partialTicks, PoseStack poseStack,
            MultiBufferSource.BufferSource buffer, LocalPlayer player, int combinedLight,
            CallbackInfo ci) {
        if (player != Minecraft.getInstance().player) return;
        if (!player.getMainHandItem().is(Basketball.BASKETBALL.get())) return;
        if (!player.getOffhandItem().isEmpty()) return;
        if (!BasketballInput.isShooting()) return;

        // The push and pop confine the offset to this arm; equip and swing progress of zero draw
        // it at rest.
        poseStack.pushPose();
        poseStack.translate(0.25, 0.15, -0.35);
        basketball$renderPlayerArm(poseStack, buffer, combinedLight, 0.0F, 0.0F, HumanoidArm.LEFT);
        poseStack.popPose();
    }
}
