/*
 * A thin scoreboard that faces any of the six directions, plus a block entity that holds the score
 * and puts out redstone. Placement faces the board along the clicked face, and a 2-pixel slab
 * picked by that facing sits against the supporting block. A bare-hand use adds to the count on
 * the server. A linker item hands off to ScoreboardLinking.tryLink, and a basketball held while
 * not crouching cycles the points per basket. While the block entity reports powered, the block
 * gives full signal strength.
 */
package com.calnenix;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The 1x1 scoreboard: a thin board against the block it was placed on, facing the clicked face, so
 * it hangs on a wall, lies on a floor or hangs under a ceiling. Its block entity keeps the score.
 */
public class ScoreboardBlock extends Block implements EntityBlock {

	/** All six directions; the board faces away from the block it was placed on. */
	public static final DirectionProperty FACING = BlockStateProperties.FACING;

	/**
	 * Each slab lies on the side opposite its facing. Facing north, the board fills z 14 to 16,
	 * against the block to its south that it was placed on.
	 */
	private static final VoxelShape NORTH = Block.box(0.0, 0.0, 14.0, 16.0, 16.0, 16.0);
	private static final VoxelShape SOUTH = Block.box(0.0, 0.0, 0.0, 16.0, 16.0, 2.0);
	private static final VoxelShape WEST = Block.box(14.0, 0.0, 0.0, 16.0, 16.0, 16.0);
	private static final VoxelShape EAST = Block.box(0.0, 0.0, 0.0, 2.0, 16.0, 16.0);
	/**
	 * Facing up means it was set on top of a block, so the slab fills y 0 to 2 at the bottom of
	 * the space.
	 */
	private static final VoxelShape UP = Block.box(0.0, 0.0, 0.0, 16.0, 2.0, 16.0);
	private static final VoxelShape DOWN = Block.box(0.0, 14.0, 0.0, 16.0, 16.0, 16.0);

	public ScoreboardBlock(BlockBehaviour.Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// getClickedFace is the face of the block that was clicked. Clicking a wall's north face
		// gives a board facing north, away from the wall.
		return defaultBlockState().setValue(FACING, context.getClickedFace());
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The switch lists all six directions, so each facing maps to exactly one slab.
		return switch (state.getValue(FACING)) {
			case NORTH -> NORTH;
			case SOUTH -> SOUTH;
			case WEST -> WEST;
			case EAST -> EAST;
			case UP -> UP;
			case DOWN -> DOWN;
		};
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
			BlockHitResult hit) {
		// Both sides return SUCCESS so the hand swings, but only the server increments, so one
		// click counts once.
		if (level.getBlockEntity(pos) instanceof ScoreboardBlockEntity be) {
			if (!level.isClientSide) be.increment();
			return InteractionResult.SUCCESS;
		}
		return InteractionResult.PASS;
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		// The linker check runs first, so the linker links whether or not the player crouches.
		if (stack.is(Basketball.SCOREBOARD_LINKER.get())) return ScoreboardLinking.tryLink(level, pos, player);
		// Any other stack, or a crouching player with a ball, falls through to
		// PASS_TO_DEFAULT_BLOCK_INTERACTION and the game's default handling.
		if (stack.is(Basketball.BASKETBALL.get()) && !player.isCrouching()
				&& level.getBlockEntity(pos) instanceof ScoreboardBlockEntity be) {
			if (!level.isClientSide) {
				// cyclePointsPerBasket returns the new value, and it is shown in the action bar
				// because the second argument is true.
				int points = be.cyclePointsPerBasket();
				player.displayClientMessage(Component.literal("Points per basket: " + points), true);
			}
			// sidedSuccess gives SUCCESS on the client and CONSUME on the server.
			return ItemInteractionResult.sidedSuccess(level.isClientSide);
		}
		return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new ScoreboardBlockEntity(pos, state);
	}

	@Override
	protected boolean isSignalSource(BlockState state) {
		// Returning true lets neighbouring blocks ask getSignal for this block's output.
		return true;
	}

	@Override
	protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
		// 15 is full redstone strength; without a scoreboard block entity the signal is 0.
		return level.getBlockEntity(pos) instanceof ScoreboardBlockEntity be && be.isPowered() ? 15 : 0;
	}
}
