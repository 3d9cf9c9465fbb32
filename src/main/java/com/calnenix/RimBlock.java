package com.calnenix;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The rim: a ring a basketball can pass through. When a basketball moves down
 * through the opening, it counts as a made basket. Scoreboards linked with the
 * linker tool each add the points they are set to award per basket.
 */
public class RimBlock extends Block {

	/** Horizontal tolerance of the scoring column through the opening (blocks). */
	private static final double SCORE_RADIUS = 0.28;

	/** Visual ring around the opening. Kept off the solid floor so entities can fall through. */
	private static final VoxelShape SHAPE = Shapes.or(
			Block.box(0, 0, 0, 16, 3, 3),
			Block.box(0, 0, 13, 16, 3, 16),
			Block.box(0, 0, 3, 3, 3, 13),
			Block.box(13, 0, 3, 16, 3, 13));

	public RimBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	/**
	 * Used only as the interaction shape.
	 */
	private static final VoxelShape FULL = Shapes.block();

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	protected VoxelShape getInteractionShape(BlockState state, BlockGetter level, BlockPos pos) {
		return FULL; // full cube so the hollow ring can still be targeted as a whole
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		if (stack.is(Basketball.SCOREBOARD_LINKER.get())) return ScoreboardLinking.tryLink(level, pos, player);
		return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
	}

	@Override
	protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
		// Scoring runs on the server only and ignores every entity but basketballs.
		if (level.isClientSide || !(entity instanceof BasketballEntity ball)) return;

		double dx = entity.getX() - (pos.getX() + 0.5);
		double dz = entity.getZ() - (pos.getZ() + 0.5);
		// The ball's height above the block floor; atRing requires it to be below 0.3, inside the
		// ring's 3/16-tall band.
		double relY = entity.getY() - pos.getY();
		// A square test, with each axis within 0.28 of the centre. A ball near the edge of the
		// ring does not count.
		boolean throughCenter = Math.abs(dx) < SCORE_RADIUS && Math.abs(dz) < SCORE_RADIUS;
		boolean atRing = relY < 0.3;

		// flag a ball passing upward through the ring
		if (throughCenter && atRing && ball.getDeltaMovement().y > 0.05) {
			ball.markEnteredFromBelow();
		}
		// a downward pass scores if the ball allows it
		if (throughCenter && atRing && ball.getDeltaMovement().y < -0.05 && ball.tryScore()) {
			scoreEffects(level, pos, ball);
		}
	}

	private void scoreEffects(Level level, BlockPos pos, BasketballEntity ball) {
		double cx = pos.getX() + 0.5;
		double cy = pos.getY() + 0.5;
		double cz = pos.getZ() + 0.5;

		level.playSound(null, cx, cy, cz, SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS, 1.0f, 1.3f);
		level.playSound(null, cx, cy, cz, SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.5f, 1.6f);
		if (level instanceof ServerLevel serverLevel) {
			// Particles are sent only from a server level; a client level would not broadcast
			// them.
			serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, cx, cy, cz, 12, 0.25, 0.25, 0.25, 0);
		}

		// Defaults to 1 when no scoreboard is linked, but it is shown in chat only when at least
		// one board is linked.
		int awardedPoints = 1;
		boolean anyLinked = false;
		for (BlockPos boardPos : ScoreboardLinking.listenersFor(level, pos)) {
			if (level.getBlockEntity(boardPos) instanceof ScoreboardBlockEntity be) {
				// With several linked boards each adds its own value, and the message shows the
				// last board's value.
				awardedPoints = be.getPointsPerBasket();
				be.addPoints(awardedPoints);
				anyLinked = true;
			}
		}

		// Messages are sent only when the ball has a player owner; the points are added either
		// way.
		if (ball.getOwner() instanceof Player player) {
			player.displayClientMessage(Component.literal("🏀 Basket!"), true);
			String name = player.getName().getString();
			Component chat = Component.literal("🏀 " + name + " scored" + (anyLinked ? " (+" + awardedPoints + ")" : "") + "!");
			if (level instanceof ServerLevel serverLevel) {
				serverLevel.getServer().getPlayerList().broadcastSystemMessage(chat, false);
			}
		}
	}
}
