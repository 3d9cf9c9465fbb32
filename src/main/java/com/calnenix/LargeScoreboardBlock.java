/*
 * Places and maintains a 2x2 scoreboard built from four states of one block. getStateForPlacement
 * checks that the other three cells are free, and setPlacedBy fills them. updateShape turns a cell
 * into air once its vertical or horizontal partner stops matching, so losing one cell makes its
 * partners drop too. Interactions and redstone queries first map the used cell to the primary
 * lower cell through primaryPos, because that cell holds the only block entity. A plain
 * right-click increments the score, the linker links it, and a basketball cycles its points per
 * basket.
 */
package com.calnenix;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A scoreboard painting that spans a 2x2 area. The four cells are all this
 * same block, told apart by the {@code HALF} (upper/lower) and {@code RIGHT}
 * (false = primary column, true = the column clockwise of it) blockstate
 * properties. Only the lower cell of the primary column has a block entity.
 */
public class LargeScoreboardBlock extends HorizontalDirectionalBlock implements EntityBlock {

	/**
	 * simpleCodec builds the codec from the properties-only constructor, and codec() returns it.
	 */
	public static final MapCodec<LargeScoreboardBlock> CODEC = simpleCodec(LargeScoreboardBlock::new);

	/** False = the primary column, true = the column clockwise of it. */
	public static final BooleanProperty RIGHT = BooleanProperty.create("right");

	/**
	 * Reuses the vanilla upper/lower property that two-high blocks use.
	 */
	private static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

	@Override
	protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
		return CODEC;
	}

	/**
	 * Each shape is a 2-pixel panel on the cell edge opposite FACING. For example, facing north
	 * keeps z 14 to 16, the south edge of the cell.
	 */
	private static final VoxelShape NORTH = Block.box(0.0, 0.0, 14.0, 16.0, 16.0, 16.0);
	private static final VoxelShape SOUTH = Block.box(0.0, 0.0, 0.0, 16.0, 16.0, 2.0);
	private static final VoxelShape WEST = Block.box(14.0, 0.0, 0.0, 16.0, 16.0, 16.0);
	private static final VoxelShape EAST = Block.box(0.0, 0.0, 0.0, 2.0, 16.0, 16.0);

	public LargeScoreboardBlock(BlockBehaviour.Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any()
				.setValue(FACING, Direction.SOUTH)
				.setValue(HALF, DoubleBlockHalf.LOWER)
				.setValue(RIGHT, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// setValue on a property not registered here throws, so all three properties used by this
		// class must be added.
		builder.add(FACING, HALF, RIGHT);
	}

	/** The direction going clockwise from the front-facing direction (= viewer-left from outside). */
	private static Direction rightDir(Direction facing) {
		return facing.getClockWise();
	}

	/** Walks from any cell to the lower cell of the primary column of the 2x2 painting. */
	public static BlockPos primaryPos(BlockState state, BlockPos pos) {
		// Example: the upper right-column cell facing south has right = west, so it steps down one
		// block and then one block east.
		BlockPos p = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
		return state.getValue(RIGHT) ? p.relative(rightDir(state.getValue(FACING)).getOpposite()) : p;
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// The clicked face becomes FACING, so the painting faces away from the wall it was placed
		// on; a top or bottom face returns null and cancels placement.
		Direction facing = context.getClickedFace();
		if (facing.getAxis() == Direction.Axis.Y) return null;
		Level level = context.getLevel();
		BlockPos base = context.getClickedPos();
		Direction right = rightDir(facing);
		BlockPos above = base.above();
		BlockPos side = base.relative(right);
		BlockPos aboveSide = above.relative(right);
		// Only the three partner cells are checked here. If any of them is occupied by something
		// that can't be replaced, null cancels placement.
		if (level.getBlockState(above).canBeReplaced(context)
				&& level.getBlockState(side).canBeReplaced(context)
				&& level.getBlockState(aboveSide).canBeReplaced(context)) {
			// Only the primary lower cell is placed here; setPlacedBy then adds the other three.
			return defaultBlockState().setValue(FACING, facing).setValue(HALF, DoubleBlockHalf.LOWER).setValue(RIGHT, false);
		}
		return null;
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
		Direction right = rightDir(state.getValue(FACING));
		// UPDATE_ALL updates neighbours and sends the change to clients. Each cell set here must
		// match its partners, or updateShape turns it into air.
		level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER).setValue(RIGHT, false), Block.UPDATE_ALL);
		// For facing south, right is west, so the second column goes one block west of pos.
		level.setBlock(pos.relative(right), state.setValue(HALF, DoubleBlockHalf.LOWER).setValue(RIGHT, true), Block.UPDATE_ALL);
		level.setBlock(pos.above().relative(right), state.setValue(HALF, DoubleBlockHalf.UPPER).setValue(RIGHT, true), Block.UPDATE_ALL);
	}

	@Override
	protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
			BlockPos pos, BlockPos neighborPos) {
		Direction facing = state.getValue(FACING);
		boolean right = state.getValue(RIGHT);
		DoubleBlockHalf half = state.getValue(HALF);
		// A lower cell checks the block above it and an upper cell checks the block below.
		Direction vertical = half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN;
		// The primary column checks clockwise toward the right column, and the right column checks
		// back toward the primary one.
		Direction horizontal = right ? rightDir(facing).getOpposite() : rightDir(facing);
		// Updates from any other direction, such as the wall behind or an outer side, skip the
		// partner check and go straight to the super call.
		if (direction == vertical) {
			// The vertical partner needs the same facing and column but the opposite half.
			if (!matches(neighborState, facing, right, half == DoubleBlockHalf.LOWER ? DoubleBlockHalf.UPPER : DoubleBlockHalf.LOWER)) {
				return Blocks.AIR.defaultBlockState();
			}
		} else if (direction == horizontal) {
			// The horizontal partner needs the same facing and half but the other column.
			if (!matches(neighborState, facing, !right, half)) {
				return Blocks.AIR.defaultBlockState();
			}
		}
		return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
	}

	private static boolean matches(BlockState state, Direction facing, boolean right, DoubleBlockHalf half) {
		// The instanceof test comes first because getValue on another block's state, which lacks
		// these properties, would throw.
		return state.getBlock() instanceof LargeScoreboardBlock
				&& state.getValue(FACING) == facing
				&& state.getValue(RIGHT) == right
				&& state.getValue(HALF) == half;
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The default branch covers SOUTH; FACING holds only horizontal values.
		return switch (state.getValue(FACING)) {
			case NORTH -> NORTH;
			case WEST -> WEST;
			case EAST -> EAST;
			default -> SOUTH;
		};
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
			BlockHitResult hit) {
		BlockPos primary = primaryPos(state, pos);
		// If no scoreboard entity is found at the primary cell, PASS lets other handling run.
		if (level.getBlockEntity(primary) instanceof ScoreboardBlockEntity be) {
			// Both sides return SUCCESS, but only the server changes the score.
			if (!level.isClientSide) be.increment();
			return InteractionResult.SUCCESS;
		}
		return InteractionResult.PASS;
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		BlockPos primary = primaryPos(state, pos);
		// The linker gets the primary position, so a link made from any of the four cells points
		// at the block entity.
		if (stack.is(Basketball.SCOREBOARD_LINKER.get())) return ScoreboardLinking.tryLink(level, primary, player);
		// Crouching with a ball skips cycling and falls through to default handling.
		if (stack.is(Basketball.BASKETBALL.get()) && !player.isCrouching()) {
			if (level.getBlockEntity(primary) instanceof ScoreboardBlockEntity be) {
				if (!level.isClientSide) {
					int points = be.cyclePointsPerBasket();
					// The true flag shows the message on the action bar rather than in chat.
					player.displayClientMessage(Component.literal("Points per basket: " + points), true);
				}
				return ItemInteractionResult.sidedSuccess(level.isClientSide);
			}
		}
		return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// Only the primary lower cell gets an entity, so the score is stored once per painting.
		return state.getValue(HALF) == DoubleBlockHalf.LOWER && !state.getValue(RIGHT)
				? new LargeScoreboardBlockEntity(pos, state) : null;
	}

	/** Redstone source for this scoreboard. */
	@Override
	protected boolean isSignalSource(BlockState state) {
		return true;
	}

	/** Returns a full redstone signal when this scoreboard is powered. */
	@Override
	protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
		BlockPos primary = primaryPos(state, pos);
		// Every cell reports the primary entity's powered flag, 15 or 0, so wiring beside any cell
		// reads the same signal.
		return level.getBlockEntity(primary) instanceof ScoreboardBlockEntity be && be.isPowered() ? 15 : 0;
	}
}
