/*
 * Draws the net as a tapered sleeve hanging from the top of its block. After a sway starts, the
 * sleeve tilts about its top toward the ball's travel (swayX, swayZ), swings back and settles.
 */
package com.calnenix.client;

import com.calnenix.NetBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class NetRenderer implements BlockEntityRenderer<NetBlockEntity> {
	private static final ResourceLocation TEXTURE =
			ResourceLocation.fromNamespaceAndPath("basketball", "textures/block/basketball_net.png");
	/** Tilt in degrees at the start of a sway. */
	private static final float MAX_TILT = 14.0f;
	/** Ticks until a sway has settled. */
	private static final float SETTLE_TICKS = 40.0f;
	/** Half-widths of the sleeve at its top and bottom, and the bottom's height. */
	private static final float TOP = 0.375f, BOTTOM = 0.25f, BOTTOM_Y = 0.25f;

	public NetRenderer(BlockEntityRendererProvider.Context context) {}

	@Override
	public void render(NetBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
		float age = be.getLevel().getGameTime() - be.swayStartTime + partialTick;
		// A damped swing: it starts leaning toward the ball's travel, swings back and dies out.
		float tilt = age >= 0 && age < SETTLE_TICKS ? MAX_TILT * (1 - age / SETTLE_TICKS) * Mth.cos(age * 0.6f) : 0f;

		poseStack.pushPose();
		// Pivot at the top centre, where the net hangs from the rim; the bottom swings along the sway.
		poseStack.translate(0.5, 1.0, 0.5);
		poseStack.mulPose(Axis.XP.rotationDegrees((float) -be.swayZ * tilt));
		poseStack.mulPose(Axis.ZP.rotationDegrees((float) be.swayX * tilt));
		PoseStack.Pose pose = poseStack.last();
		VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
		float bottom = BOTTOM_Y - 1.0f;
		// The four sides, each from its top edge down to the narrower bottom edge.
		for (int side = 0; side < 4; side++) {
			float sx = side == 0 ? 1 : side == 2 ? -1 : 0;
			float sz = side == 1 ? 1 : side == 3 ? -1 : 0;
			float ax = sz, az = -sx;
			vertex(vc, pose, sx * TOP + ax * TOP, 0, sz * TOP + az * TOP, 0, 0, packedLight, packedOverlay);
			vertex(vc, pose, sx * TOP - ax * TOP, 0, sz * TOP - az * TOP, 1, 0, packedLight, packedOverlay);
			vertex(vc, pose, sx * BOTTOM - ax * BOTTOM, bottom, sz * BOTTOM - az * BOTTOM, 1, 1, packedLight, packedOverlay);
			vertex(vc, pose, sx * BOTTOM + ax * BOTTOM, bottom, sz * BOTTOM + az * BOTTOM, 0, 1, packedLight, packedOverlay);
		}
		poseStack.popPose();
	}

	private static void vertex(VertexConsumer vc, PoseStack.Pose pose, float x, float y, float z, float u, float v, int light, int overlay) {
		vc.addVertex(pose, x, y, z).setColor(255, 255, 255, 255).setUv(u, v).setOverlay(overlay).setLight(light)
				.setNormal(pose, 0, 1, 0);
	}
}
