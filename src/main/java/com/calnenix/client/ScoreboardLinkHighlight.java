/*
 * Client-only Scoreboard Linker support, built from three handlers. A tick handler rebuilds the
 * cached link list, the render handler outlines both ends of each link, and the use handler opens
 * settings for a crouch-clicked board. The tick and render handlers share only the static links
 * list, which is replaced wholesale and never mutated, so a frame always sees one complete scan.
 * Multi-block boards are resolved to their primary position both when outlining and when opening
 * settings.
 */
package com.calnenix.client;

import com.calnenix.Basketball;
import com.calnenix.ExtraLargeScoreboardBlock;
import com.calnenix.LargeScoreboardBlock;
import com.calnenix.ScoreboardBlock;
import com.calnenix.ScoreboardBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

// Renders a box around every scoreboard and the rim it is linked to, while
// the local player is holding a Scoreboard Linker.
//
// Client-side scan: walks loaded chunks within SCAN_CHUNK_RADIUS of the player
// on a cadence, collecting every ScoreboardBlockEntity that has a linked rim.
// Caches the list so the renderer doesn't repeat the iteration each frame.
@EventBusSubscriber(modid = "basketball", value = Dist.CLIENT)
public class ScoreboardLinkHighlight {
	/**
	 * Positions as read at scan time; a link can go stale for up to one scan interval.
	 */
	private record Link(BlockPos scoreboard, BlockPos rim) {}

	// 4 chunks ~= 64 blocks around the player.
	private static final int SCAN_CHUNK_RADIUS = 4;
	// Re-scan every N client ticks instead of every frame.
	private static final int SCAN_INTERVAL_TICKS = 10;

	/**
	 * Empty whenever the linker isn't held.
	 */
	private static List<Link> links = List.of();
	/**
	 * Only decremented while the linker is held, so a leftover count carries over after putting it
	 * away.
	 */
	private static int scanCooldown = 0;

	/**
	 * Either hand counts.
	 */
	private static boolean holdingLinker(Player player) {
		return player.getMainHandItem().is(Basketball.SCOREBOARD_LINKER.get())
				|| player.getOffhandItem().is(Basketball.SCOREBOARD_LINKER.get());
	}

	@SubscribeEvent
	static void onClientTick(ClientTickEvent.Post event) {
		Minecraft mc = Minecraft.getInstance();
		ClientLevel level = mc.level;
		// Clearing here stops the outlines as soon as the linker is put away.
		if (level == null || mc.player == null || !holdingLinker(mc.player)) {
			links = List.of();
			return;
		}
		if (scanCooldown > 0) {
			scanCooldown--;
			return;
		}
		// After a scan the next 10 ticks only decrement, so scans happen once every 11 ticks.
		scanCooldown = SCAN_INTERVAL_TICKS;
		List<Link> found = new ArrayList<>();
		BlockPos playerPos = mc.player.blockPosition();
		// Shifting by 4 floors to the chunk coordinate, including negatives: block x -1 is chunk
		// -1 and x 15 is chunk 0.
		int pcx = playerPos.getX() >> 4;
		int pcz = playerPos.getZ() >> 4;
		// The radius of 4 covers a 9×9 grid of 81 chunks centred on the player's chunk.
		for (int dx = -SCAN_CHUNK_RADIUS; dx <= SCAN_CHUNK_RADIUS; dx++) {
			for (int dz = -SCAN_CHUNK_RADIUS; dz <= SCAN_CHUNK_RADIUS; dz++) {
				// getChunkNow gives null for unloaded chunks, which are skipped, not loaded.
				LevelChunk chunk = level.getChunkSource().getChunkNow(pcx + dx, pcz + dz);
				if (chunk == null) continue;
				for (BlockEntity be : chunk.getBlockEntities().values()) {
					// Boards with no target rim are left out, so every link has two ends.
					if (be instanceof ScoreboardBlockEntity sbe && sbe.getTargetRim() != null) {
						found.add(new Link(sbe.getBlockPos(), sbe.getTargetRim()));
					}
				}
			}
		}
		links = found;
	}

	@SubscribeEvent
	static void onRenderLevel(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
		if (links.isEmpty()) return;
		Minecraft mc = Minecraft.getInstance();
		// Rechecked because links can be up to one scan old.
		if (mc.player == null || !holdingLinker(mc.player)) return;
		ClientLevel level = mc.level;
		Vec3 cam = event.getCamera().getPosition();
		PoseStack pose = event.getPoseStack();
		MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
		VertexConsumer consumer = buffers.getBuffer(RenderType.debugFilledBox());

		// Blue for the scoreboard end, orange for the rim end.
		for (Link link : links) {
			// The scoreboard end covers the whole multi-block face; both boxes are moved into
			// camera-relative coordinates.
			drawBoxOutline(pose, consumer, scoreboardBoxFor(level, link.scoreboard()).move(-cam.x, -cam.y, -cam.z),
					0.05f, 0.30f, 0.80f, 1.0f, 1f);
			drawBoxOutline(pose, consumer, boxFor(level, link.rim()).move(-cam.x, -cam.y, -cam.z),
					0.05f, 1.0f, 0.60f, 0.10f, 1f);
		}

		// Flushes the batch at this stage so the outlines draw now.
		buffers.endBatch(RenderType.debugFilledBox());
	}

	// Block shape bounds (full cube if empty), slightly inflated so the outline
	// sits just outside the block.
	private static AABB boxFor(ClientLevel level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		VoxelShape shape = state.getShape(level, pos);
		AABB local = shape.isEmpty() ? new AABB(0, 0, 0, 1, 1, 1) : shape.bounds();
		return local.move(pos).inflate(0.02);
	}

	// Bounds for the scoreboard's whole face. Large boards span 2×2 cells and
	// extra-large 3×3, going up and to the right from the primary pos; any
	// other block just uses its own box.
	private static AABB scoreboardBoxFor(ClientLevel level, BlockPos primary) {
		BlockState state = level.getBlockState(primary);
		int cellsRight, cellsUp;
		Direction facing;
		if (state.getBlock() instanceof LargeScoreboardBlock) {
			// Counts are cells beyond the primary, so 1 gives a 2×2 loop of r and c in 0..1.
			cellsRight = 1; cellsUp = 1;
			facing = state.getValue(HorizontalDirectionalBlock.FACING);
		} else if (state.getBlock() instanceof ExtraLargeScoreboardBlock) {
			cellsRight = 2; cellsUp = 2;
			facing = state.getValue(HorizontalDirectionalBlock.FACING);
		} else {
			return boxFor(level, primary);
		}
		// Example: a board facing north has right pointing east.
		Direction right = facing.getClockWise();
		AABB total = null;
		for (int r = 0; r <= cellsUp; r++) {
			for (int c = 0; c <= cellsRight; c++) {
				BlockPos cell = primary.above(r).relative(right, c);
				AABB cellBox = boxFor(level, cell);
				// minmax grows the union cell by cell; a 3×3 board merges 9 cell boxes.
				total = (total == null) ? cellBox : total.minmax(cellBox);
			}
		}
		// Never null here because both loops run at least once.
		return total;
	}

	// Crouch-right-click any scoreboard tile while holding a Scoreboard Linker
	// to open its settings. Resolves the clicked position to the board's
	// primary so multi-block boards edit as a single entry, then opens the
	// settings GUI bound to that primary pos.
	@SubscribeEvent
	static void onUseInput(InputEvent.InteractionKeyMappingTriggered event) {
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		if (player == null || mc.level == null) return;
		if (!event.isUseItem()) return;
		if (!player.isCrouching()) return;
		if (!holdingLinker(player)) return;
		if (!(mc.hitResult instanceof BlockHitResult hit)) return;
		if (hit.getType() != HitResult.Type.BLOCK) return;
		BlockPos pos = hit.getBlockPos();
		BlockState state = mc.level.getBlockState(pos);
		BlockPos primary;
		// The larger types are tested first, so the plain ScoreboardBlock branch only catches
		// blocks that are neither.
		if (state.getBlock() instanceof LargeScoreboardBlock) {
			primary = LargeScoreboardBlock.primaryPos(state, pos);
		} else if (state.getBlock() instanceof ExtraLargeScoreboardBlock) {
			primary = ExtraLargeScoreboardBlock.primaryPos(state, pos);
		} else if (state.getBlock() instanceof ScoreboardBlock) {
			primary = pos;
		} else {
			return;
		}
		// Without a scoreboard block entity at the primary position, the event is left alone and
		// vanilla use proceeds.
		if (!(mc.level.getBlockEntity(primary) instanceof ScoreboardBlockEntity be)) return;
		event.setCanceled(true);
		// The screen starts from the board's current points per basket and target score.
		mc.setScreen(new ScoreboardSettingsScreen(primary, be.getPointsPerBasket(), be.getTargetScore()));
	}

	// 12 small filled boxes along the edges of the AABB, each with half-width
	// `t` perpendicular to the edge. Reads as an outline.
	private static void drawBoxOutline(PoseStack pose, VertexConsumer vc, AABB box,
			float t, float r, float g, float b, float a) {
		// Same geometry as drawThickOutline in BasketballInput; on a unit box with t 0.05, each
		// edge box is 1.1 long and 0.1 thick.
		float x0 = (float) box.minX, y0 = (float) box.minY, z0 = (float) box.minZ;
		float x1 = (float) box.maxX, y1 = (float) box.maxY, z1 = (float) box.maxZ;
		for (float yy : new float[]{y0, y1})
			for (float zz : new float[]{z0, z1})
				LevelRenderer.addChainedFilledBoxVertices(pose, vc, x0 - t, yy - t, zz - t, x1 + t, yy + t, zz + t, r, g, b, a);
		for (float xx : new float[]{x0, x1})
			for (float zz : new float[]{z0, z1})
				LevelRenderer.addChainedFilledBoxVertices(pose, vc, xx - t, y0 - t, zz - t, xx + t, y1 + t, zz + t, r, g, b, a);
		for (float xx : new float[]{x0, x1})
			for (float yy : new float[]{y0, y1})
				LevelRenderer.addChainedFilledBoxVertices(pose, vc, xx - t, yy - t, z0 - t, xx + t, yy + t, z1 + t, r, g, b, a);
	}
}
