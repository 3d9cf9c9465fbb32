/*
 * Draws a basketball entity as a textured cube of the entity's size, standing on its position.
 */
package com.calnenix.client;

import com.calnenix.BasketballEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class BasketballCubeRenderer extends EntityRenderer<BasketballEntity> {
	private static final ResourceLocation TEXTURE =
			ResourceLocation.fromNamespaceAndPath("basketball", "textures/entity/basketball.png");

	/** The corners of each face, as offsets of -1 or +1 from the centre, wound outward. */
	private static final int[][][] FACES = {
			{{-1, -1, -1}, {1, -1, -1}, {1, -1, 1}, {-1, -1, 1}},
			{{-1, 1, 1}, {1, 1, 1}, {1, 1, -1}, {-1, 1, -1}},
			{{-1, 1, -1}, {1, 1, -1}, {1, -1, -1}, {-1, -1, -1}},
			{{1, 1, 1}, {-1, 1, 1}, {-1, -1, 1}, {1, -1, 1}},
			{{-1, 1, 1}, {-1, 1, -1}, {-1, -1, -1}, {-1, -1, 1}},
			{{1, 1, -1}, {1, 1, 1}, {1, -1, 1}, {1, -1, -1}}};

	public BasketballCubeRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public void render(BasketballEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight) {
		float half = entity.getBbWidth() / 2.0f;
		poseStack.pushPose();
		// The entity's position is the bottom of its box, so the cube's centre sits half a size up.
		poseStack.translate(0.0, entity.getBbHeight() / 2.0f, 0.0);
		PoseStack.Pose pose = poseStack.last();
		VertexConsumer vc = bufferSource.getBuffer(RenderType.entityCutout(getTextureLocation(entity)));
		for (int[][] face : FACES) {
			for (int i = 0; i < 4; i++) {
				int[] c = face[i];
				vc.addVertex(pose, c[0] * half, c[1] * half, c[2] * half).setColor(255, 255, 255, 255)
						.setUv(i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0).setOverlay(OverlayTexture.NO_OVERLAY)
						.setLight(packedLight).setNormal(pose, 0, 1, 0);
			}
		}
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(BasketballEntity entity) {
		return TEXTURE;
	}
}
