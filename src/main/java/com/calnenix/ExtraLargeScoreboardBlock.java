/*
 * Builds a 3-by-3 wall board from nine copies of one block, each storing its ROW and COL.
 * Placement checks that the eight other cells are replaceable, and then setPlacedBy fills them.
 * updateShape turns a cell to air when an expected neighbor stops matching, so breaking one cell
 * spreads to all nine. Only cell (0,0) gets a block entity, and clicks, item use and redstone
 * output on any cell reach it through primaryPos.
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ExtraLargeScoreboardBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final MapCodec<ExtraLargeScoreboardBlock> CODEC = simpleCodec(ExtraLargeScoreboardBlock::new);
    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    // Which cell of the 3x3 grid this block occupies. (0,0) is the bottom cell that
    // holds the block entity; the whole group is linked to this controlling block.
    public static final IntegerProperty ROW = IntegerProperty.create("row", 0, 2);
    /**
     * Rows count upward from the placed block, and columns count toward the facing's clockwise
     * side.
     */
    public static final IntegerProperty COL = IntegerProperty.create("col", 0, 2);

    /**
     * Each shape is a 2-pixel slab on the side opposite the facing, against the block the board
     * was placed on.
     */
    private static final VoxelShape NORTH = Block.box(0, 0, 14, 16, 16, 16);
    private static final VoxelShape SOUTH = Block.box(0, 0, 0, 16, 16, 2);
    private static final VoxelShape WEST  = Block.box(14, 0, 0, 16, 16, 16);
    private static final VoxelShape EAST  = Block.box(0, 0, 0, 2, 16, 16);

    public ExtraLargeScoreboardBlock(Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.SOUTH).setValue(ROW, 0).setValue(COL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, ROW, COL);
    }

    /** The direction in which the columns extend: clockwise from the facing. */
    private static Direction rightDir(Direction facing) {
        return facing.getClockWise();
    }

    /** Position of the primary cell ((0,0) - where the BlockEntity lives). */
    public static BlockPos primaryPos(BlockState state, BlockPos pos) {
        // Worked: a south-facing cell at row 2, col 1 has right = west, so its primary is two
        // blocks down and one block east; this undoes the offsets that setPlacedBy applies.
        BlockPos p = pos.below(state.getValue(ROW));
        return p.relative(rightDir(state.getValue(FACING)).getOpposite(), state.getValue(COL));
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction facing = context.getClickedFace();
        // Clicks on a top or bottom face cancel placement. The clicked face becomes FACING, so the
        // board faces away from the wall.
        if (facing.getAxis() == Direction.Axis.Y) return null; // walls only

        Level level = context.getLevel();
        BlockPos base = context.getClickedPos(); // becomes the primary cell
        Direction right = rightDir(facing);

        // Every cell of the 3x3 must be free, or placement is denied.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (r == 0 && c == 0) continue;
                BlockPos p = base.above(r).relative(right, c);
                // Any one cell that can't be replaced for this placement denies the whole board.
                if (!level.getBlockState(p).canBeReplaced(context)) return null;
            }
        }
        return this.defaultBlockState().setValue(FACING, facing).setValue(ROW, 0).setValue(COL, 0);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Cells are written row by row. Each write runs updateShape on neighbors already present,
        // and those neighbors find the matching new cell, so the partial board does not collapse
        // during placement.
        Direction right = rightDir(state.getValue(FACING));
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (r == 0 && c == 0) continue;
                level.setBlock(pos.above(r).relative(right, c),
                        state.setValue(ROW, r).setValue(COL, c), Block.UPDATE_ALL);
            }
        }
    }

    // Destroying any cell collapses the whole grid.
    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        Direction facing = state.getValue(FACING);
        int r = state.getValue(ROW), c = state.getValue(COL);
        Direction right = rightDir(facing), left = right.getOpposite();

        // Each cell checks only the neighbors it expects: row 2 needs nothing above it, and column
        // 0 needs nothing to its left. A missing or mismatched neighbor turns this cell to air,
        // which then fails its neighbors' checks in turn.
        if (direction == Direction.UP && r < 2 && !matches(neighborState, facing, r + 1, c)) {
            return Blocks.AIR.defaultBlockState();
        }
        if (direction == Direction.DOWN && r > 0 && !matches(neighborState, facing, r - 1, c)) {
            return Blocks.AIR.defaultBlockState();
        }
        if (direction == right && c < 2 && !matches(neighborState, facing, r, c + 1)) {
            return Blocks.AIR.defaultBlockState();
        }
        if (direction == left && c > 0 && !matches(neighborState, facing, r, c - 1)) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    private static boolean matches(BlockState state, Direction facing, int r, int c) {
        // A neighbor counts only if it is this block type with the same facing and exactly the
        // expected row and column.
        return state.getBlock() instanceof ExtraLargeScoreboardBlock
                && state.getValue(FACING) == facing && state.getValue(ROW) == r && state.getValue(COL) == c;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(FACING)) {
            case NORTH -> NORTH;
            case WEST -> WEST;
            case EAST -> EAST;
            default -> SOUTH;
        };
    }

    // Clicking ANY cell relays to the controlling block's scoreboard entity, so the
    // whole board behaves as one.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The click counts only if a ScoreboardBlockEntity sits at the primary cell. increment
        // runs only on the server, while both sides return SUCCESS.
        BlockPos primary = primaryPos(state, pos);
        if (level.getBlockEntity(primary) instanceof ScoreboardBlockEntity be) {
            if (!level.isClientSide) be.increment();
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    // The linker links the board; a basketball (when not crouching) cycles the points per basket.
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state,
            Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hitResult) {
        BlockPos primary = primaryPos(state, pos);
        // The linker is handed the primary position, so linking any cell links the whole board.
        if (stack.is(Basketball.SCOREBOARD_LINKER.get())) {
            return ScoreboardLinking.tryLink(level, primary, player);
        }
        if (stack.is(Basketball.BASKETBALL.get()) && !player.isCrouching()
                && level.getBlockEntity(primary) instanceof ScoreboardBlockEntity be) {
            if (!level.isClientSide) {
                // The value returned is shown in the action bar. sidedSuccess gives SUCCESS on the
                // client and CONSUME on the server.
                int points = be.cyclePointsPerBasket();
                player.displayClientMessage(Component.literal("Points per basket: " + points), true);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The other eight cells get no entity and reach this one through primaryPos.
        return state.getValue(ROW) == 0 && state.getValue(COL) == 0
                ? new ExtraLargeScoreboardBlockEntity(pos, state) : null;
    }

    /** Every cell emits full redstone power while the controlling scoreboard is powered. */
    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        BlockPos primary = primaryPos(state, pos);
        // Every cell gives 15 on every side while the primary's entity reports isPowered, and 0
        // otherwise or when that entity is absent.
        return level.getBlockEntity(primary) instanceof ScoreboardBlockEntity be && be.isPowered() ? 15 : 0;
    }
}
