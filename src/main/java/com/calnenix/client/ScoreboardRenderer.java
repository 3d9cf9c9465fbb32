/*
 * Draws a scoreboard block entity's count as white text on the board face for all three board
 * sizes. Scale, width cap and centre offset are chosen from the block entity's class. The block
 * state is checked against the matching block class before FACING is read. Otherwise nothing is
 * drawn. The pose is moved to the face centre, rotated to the facing, pushed off the face, then
 * Y-flipped so the glyphs draw upright.
 */
package com.calnenix.client;

import com.calnenix.ExtraLargeScoreboardBlock;
import com.calnenix.ExtraLargeScoreboardBlockEntity;
import com.calnenix.LargeScoreboardBlock;
import com.calnenix.LargeScoreboardBlockEntity;
import com.calnenix.ScoreboardBlock;
import com.calnenix.ScoreboardBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

public class ScoreboardRenderer implements BlockEntityRenderer<ScoreboardBlockEntity> {
	// Draws the count centred on the board face, 0.373 blocks out from the
	// block centre, shrinking the text when it is wider than maxWidthPx.

	private static final int WHITE = 0xFFFFFF;

	public ScoreboardRenderer(BlockEntityRendererProvider.Context context) {}

	@Override
	public void render(ScoreboardBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
		BlockState state = be.getBlockState();
		boolean large = be instanceof LargeScoreboardBlockEntity;
		boolean extraLarge = be instanceof ExtraLargeScoreboardBlockEntity;

		Direction facing;
		float baseScale;
		float maxWidthPx;
		float centerOffset;

		if (extraLarge) {
			// Returns without drawing when the state's block doesn't match, since FACING is read
			// from it next.
			if (!(state.getBlock() instanceof ExtraLargeScoreboardBlock)) return;
			facing = state.getValue(HorizontalDirectionalBlock.FACING);
			baseScale = 0.130f;
			maxWidthPx = 380f;
			// The board spans 3×3 blocks up and to the right of the primary;
			// one block right and up puts the text at its centre.
			centerOffset = 1.0f;
		} else if (large) {
			if (!(state.getBlock() instanceof LargeScoreboardBlock)) return;
			facing = state.getValue(HorizontalDirectionalBlock.FACING);
			baseScale = 0.090f;
			maxWidthPx = 260f;
			// A 2×2 board's centre is half a block right of and above the primary block's centre.
			centerOffset = 0.5f;
		} else {
			if (!(state.getBlock() instanceof ScoreboardBlock)) return;
			// The small board reads ScoreboardBlock.FACING, and the Y-axis branch below handles UP
			// and DOWN.
			facing = state.getValue(ScoreboardBlock.FACING);
			baseScale = 0.045f;
			maxWidthPx = 130f;
			centerOffset = 0.0f;
		}

		Font font = Minecraft.getInstance().font;
		String text = Integer.toString(be.getCount());

		float widthPx = font.width(text);
		// A 260 px count on the small board gets scale 0.045 × 130/260 = 0.0225.
		float scale = widthPx > maxWidthPx
				? baseScale * (maxWidthPx / widthPx) : baseScale;

		poseStack.pushPose();
		if (centerOffset > 0f) {
			// Shift to the centre of the multi-block face, to the right and up
			// from the primary block. The Y-axis rotation below keeps the "up"
			// axis fixed.
			Direction right = facing.getClockWise();
			// Example: a large board facing north has right east (step x 1, z 0), so the
			// translation is (1.0, 1.0, 0.5).
			poseStack.translate(
					0.5 + right.getStepX() * centerOffset,
					0.5 + centerOffset,
					0.5 + right.getStepZ() * centerOffset
			);
		} else {
			poseStack.translate(0.5, 0.5, 0.5);
		}
		if (facing.getAxis() == Direction.Axis.Y) {
			// A quarter turn about X lays the text flat, facing up for UP and down for DOWN; both then
			// offset along the rotated Z axis onto the board's face.
			float xAngle = (facing == Direction.DOWN) ? -90.0f : 90.0f;
			poseStack.mulPose(Axis.XP.rotationDegrees(-xAngle));
			poseStack.translate(0, 0, -0.373);
		} else {
			float yAngle = facing.toYRot();
			poseStack.mulPose(Axis.YP.rotationDegrees(-yAngle));
			poseStack.translate(0, 0, -0.373);
		}

		// Y is negated because font glyphs are laid out with Y pointing down.
		poseStack.scale(scale, -scale, scale);

		// Offsets by half the width and half the line height so the text is centred on the pose
		// origin.
		float textX = -font.width(text) / 2.0f;
		float textY = -font.lineHeight / 2.0f;
		// Drawn without shadow or background; POLYGON_OFFSET biases depth so the text doesn't
		// flicker against the face.
		font.drawInBatch(text, textX, textY, WHITE, false, poseStack.last().pose(), buffer,
			Font.DisplayMode.POLYGON_OFFSET, 0, packedLight);

		poseStack.popPose();
	}
}
