/*
 * Block entity for a 3x3 scoreboard painting. It keeps the ScoreboardBlockEntity behaviour and
 * changes only how a redstone change is announced: it walks nine cells upward from its own
 * position and clockwise of its facing, and updates the neighbours of each cell.
 */
package com.calnenix;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

public class ExtraLargeScoreboardBlockEntity extends ScoreboardBlockEntity {

    public ExtraLargeScoreboardBlockEntity(BlockPos pos, BlockState state) {
        super(Basketball.EXTRA_LARGE_SCOREBOARD_BLOCK_ENTITY.get(), pos, state);
    }

    /** Notify every cell of the painted area so redstone is seen next to any of them. */
    @Override
    protected void notifyRedstone() {
        if (level == null) return;
        BlockState state = getBlockState();
        Direction facing = state.getValue(HorizontalDirectionalBlock.FACING);
        Direction right = facing.getClockWise();
        for (int r = 0; r <= 2; r++) {        // 3 rows tall
            for (int c = 0; c <= 2; c++) {    // 3 columns wide
                // r and c each run from 0 to 2. For facing south, clockwise is west, so r=2, c=2
                // is two blocks up and two blocks west of this entity.
                BlockPos cell = worldPosition.above(r).relative(right, c);
                level.updateNeighborsAt(cell, getBlockState().getBlock());
            }
        }
    }
}
