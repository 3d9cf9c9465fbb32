/*
 * Client-side basketball controls: each tick, holding attack with a basketball in the main hand
 * builds a charge of up to 20 ticks and re-predicts the block the ball would land on. Releasing
 * sends ShootBallPayload and may start a short dunk animation. The use key picks the nearest ball
 * along the view ray and asks the server to pick it up or steal it. The render hooks draw the
 * predicted block and move or hide the first-person hand. All handlers share the static charge
 * state, which isShooting and isDunking expose.
 */
package com.calnenix.client;

import com.calnenix.Basketball;
import com.calnenix.BasketballEntity;
import com.calnenix.PickupBallPayload;
import com.calnenix.RimBlock;
import com.calnenix.ShootBallPayload;
import com.calnenix.StealBallPayload;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "basketball", value = Dist.CLIENT)
public class BasketballInput {
	/**
	 * True while attack was held on the previous tick, so the tick handler can detect the release
	 * edge.
	 */
	private static boolean charging = false;
	/**
	 * Stays within 0..20 because the tick handler stops incrementing at 20.
	 */
	private static int chargeTicks = 0;
	/**
	 * Set to 12 on an airborne release aimed at a rim and counted down by one each tick; isDunking
	 * reads it.
	 */
	private static int dunkAnimTicks = 0;
	/**
	 * Null when not charging or when the simulated path hits no block within 120 steps; the render
	 * handler reads it every frame.
	 */
	private static AABB targetBox = null;

	public static boolean isShooting() {
		return charging;
	}

	public static boolean isDunking() {
		return dunkAnimTicks > 0;
	}

	@SubscribeEvent
	static void onClientTick(ClientTickEvent.Post event) {
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;

		// Decremented before the player check, so the countdown keeps running even without a
		// player.
		if (dunkAnimTicks > 0) dunkAnimTicks--;

		// With no player, all charge state is cleared so nothing leaks into the next session.
		if (player == null) {
			charging = false;
			chargeTicks = 0;
			targetBox = null;
			return;
		}

		boolean holding = player.getMainHandItem().is(Basketball.BASKETBALL.get());
		// Charging also requires no open screen, so holding attack in a GUI never builds charge.
		boolean attackDown = holding && mc.screen == null && mc.options.keyAttack.isDown();

		if (attackDown) {
			charging = true;
			// Clamped: holding for 30 ticks still gives chargeTicks 20, which is full power in
			// computeTargetBox.
			if (chargeTicks < Basketball.MAX_CHARGE) chargeTicks++;
			// Recomputed every tick because both the look direction and the charge change while
			// held.
			targetBox = computeTargetBox(mc, player);
		} else {
			// Runs only on the first tick after release; the state reset below stops it from
			// firing twice.
			if (charging && chargeTicks > 0) {
				// True when the player is airborne; the same onGround test picks the velocity
				// branch in computeTargetBox.
				boolean shoot = !player.onGround();
				PacketDistributor.sendToServer(new ShootBallPayload(chargeTicks, shoot));
				player.swing(InteractionHand.MAIN_HAND);
				// The dunk animation checks the crosshair target, not the predicted landing block.
				if (shoot && isDunkPosition(mc, player)) {
					dunkAnimTicks = 12;
				}
			}
			charging = false;
			chargeTicks = 0;
			targetBox = null;
		}
	}

	// --- Trajectory replication for block preview ---

	private static AABB computeTargetBox(Minecraft mc, LocalPlayer player) {
		// Example: chargeTicks 10 gives frac 0.5.
		float frac = Math.min(1f, chargeTicks / (float) Basketball.MAX_CHARGE);
		Vec3 look = player.getLookAngle();
		Vec3 vel;
		if (!player.onGround()) {
			// Airborne with frac 0.5: power 0.45 and upward boost 0.18 + 0.17 = 0.35.
			double power = 0.1 + 0.7 * frac;
			vel = look.scale(power).add(0, 0.18 + 0.34 * frac, 0);
		} else {
			// On the ground the power ranges from 0.1 to 1.1, and the vertical boost is a fixed
			// 0.05.
			double power = 0.1 + 1.0 * frac;
			vel = look.scale(power).add(0, 0.05, 0);
		}
		// The path starts 0.4 blocks ahead of the eye along the look vector.
		Vec3 pos = player.getEyePosition().add(look.scale(0.4));
		for (int i = 0; i < 120; i++) {
			Vec3 next = pos.add(vel);
			// Each step clips the segment pos→next against block colliders, ignoring fluids, so
			// fast steps cannot pass through thin blocks.
			BlockHitResult hit = mc.level.clip(new ClipContext(pos, next,
					ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
			if (hit.getType() != HitResult.Type.MISS) {
				return new AABB(hit.getBlockPos()).inflate(0.002);
			}
			pos = next;
			// Per step, velocity keeps 99% and loses 0.06 vertically, applied after the move.
			vel = vel.scale(0.99).add(0, -0.06, 0);
		}
		return null;
	}

	@SubscribeEvent
	static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
		// Read once into a local so the null check and the draw use the same box.
		AABB box = targetBox;
		if (box == null) return;

		Minecraft mc = Minecraft.getInstance();
		Vec3 cam = event.getCamera().getPosition();
		PoseStack pose = event.getPoseStack();
		MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
		VertexConsumer consumer = buffers.getBuffer(RenderType.debugFilledBox());

		// Moved by the camera position because the pose stack here is camera-relative; drawn green
		// with edge half-width 0.05.
		drawThickOutline(pose, consumer, box.move(-cam.x, -cam.y, -cam.z), 0.05f, 0.2f, 1.0f, 0.3f, 1f);

		// Flushes this render type immediately so the boxes draw at this stage.
		buffers.endBatch(RenderType.debugFilledBox());
	}

	// 12 small filled boxes along the edges of the AABB, each with half-width `t`
	// perpendicular to the edge at its position. Reads as an outline using the
	// debugFilledBox render type.
	private static void drawThickOutline(PoseStack pose, VertexConsumer vc, AABB box, float t, float r, float g, float b, float a) {
		float x0 = (float) box.minX, y0 = (float) box.minY, z0 = (float) box.minZ;
		float x1 = (float) box.maxX, y1 = (float) box.maxY, z1 = (float) box.maxZ;
		// 4 edges along X
		for (float yy : new float[]{y0, y1})
			for (float zz : new float[]{z0, z1})
				LevelRenderer.addChainedFilledBoxVertices(pose, vc, x0 - t, yy - t, zz - t, x1 + t, yy + t, zz + t, r, g, b, a);
		// 4 edges along Y
		for (float xx : new float[]{x0, x1})
			for (float zz : new float[]{z0, z1})
				LevelRenderer.addChainedFilledBoxVertices(pose, vc, xx - t, y0 - t, zz - t, xx + t, y1 + t, zz + t, r, g, b, a);
		// 4 edges along Z
		for (float xx : new float[]{x0, x1})
			for (float yy : new float[]{y0, y1})
				LevelRenderer.addChainedFilledBoxVertices(pose, vc, xx - t, yy - t, z0 - t, xx + t, yy + t, z1 + t, r, g, b, a);
	}

	private static boolean isDunkPosition(Minecraft mc, LocalPlayer player) {
		// Uses the vanilla crosshair hit result, which is only a rim when the block under the
		// crosshair is a RimBlock.
		if (!(mc.hitResult instanceof BlockHitResult hit)) return false;
		return hit.getType() == HitResult.Type.BLOCK
				&& mc.level.getBlockState(hit.getBlockPos()).getBlock() instanceof RimBlock;
	}

	@SubscribeEvent
	static void onUseInput(InputEvent.InteractionKeyMappingTriggered event) {
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		if (player == null || mc.level == null || !event.isUseItem()) return;

		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getViewVector(1.0F);
		BasketballEntity best = null;
		double bestAlong = Double.MAX_VALUE;
		// Candidates are free balls that can be targeted, or dribble balls owned by someone else.
		for (BasketballEntity ball : mc.level.getEntitiesOfClass(BasketballEntity.class,
				player.getBoundingBox().inflate(4.5),
				b -> b.isCollectibleForTargeting() || (b.isDribbleBall() && !b.isDribbleOf(player)))) {
			// Aim point is the ball's vertical centre.
			Vec3 c = ball.position().add(0, ball.getBbHeight() * 0.5, 0);
			// Projection of eye→ball onto the view vector; negative means behind the player.
			double along = c.subtract(eye).dot(look);
			if (along < 0 || along > 4.5) continue;
			// Distance from the ray to the ball centre; example: a ball 3 along and 0.5 to the
			// side passes the 0.75 limit.
			double perp = eye.add(look.scale(along)).distanceTo(c);
			// Among balls near the ray, the one closest along the ray wins.
			if (perp < 0.75 && along < bestAlong) {
				bestAlong = along;
				best = ball;
			}
		}
		if (best != null) {
			if (best.isDribbleBall()) {
				PacketDistributor.sendToServer(new StealBallPayload(best.getId()));
			} else {
				PacketDistributor.sendToServer(new PickupBallPayload(best.getId()));
			}
			// Cancelling stops vanilla item use, so the ball in hand is not used as well.
			event.setSwingHand(true);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	static void onRenderHand(RenderHandEvent event) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || mc.level == null) return;
		if (event.getHand() != InteractionHand.MAIN_HAND) return;
		if (!event.getItemStack().is(Basketball.BASKETBALL.get())) return;

		// Any dribble ball within 3 blocks, whoever owns it, hides the first-person hand.
		boolean dribbling = !mc.level.getEntitiesOfClass(BasketballEntity.class,
				mc.player.getBoundingBox().inflate(3.0), BasketballEntity::isDribbleBall).isEmpty();
		if (dribbling) {
			event.setCanceled(true);
			return;
		}

		if (charging) {
			// The lift ramps up over the first 6 charge ticks; chargeTicks 3 gives t 0.5 and a
			// shift of (-0.075, 0.175, 0.075).
			float t = Math.min(1f, chargeTicks / 6f);
			event.getPoseStack().translate(-0.15 * t, 0.35 * t, 0.15 * t);
		}
	}

	@SubscribeEvent
	static void onAttackInput(InputEvent.InteractionKeyMappingTriggered event) {
		Minecraft mc = Minecraft.getInstance();
		if (!event.isAttack() || mc.player == null) return;
		if (mc.player.getMainHandItem().is(Basketball.BASKETBALL.get())) {
			// Vanilla attack and swing are suppressed while holding the ball; the tick handler
			// swings on release instead.
			event.setSwingHand(false);
			event.setCanceled(true);
		}
	}
}
