/*
 * Block entity of the primary lower cell of a 2x2 scoreboard. It overrides only redstone
 * notification, updating the neighbours of all four cells so that wiring beside any cell sees a
 * change.
 */
package com.calnenix;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Large (2x2) scoreboard painting.
 */
public class LargeScoreboardBlockEntity extends ScoreboardBlockEntity {

	public LargeScoreboardBlockEntity(BlockPos pos, BlockState state) {
		super(Basketball.LARGE_SCOREBOARD_BLOCK_ENTITY.get(), pos, state);
	}

	/** Notify the whole 2x2 painting so redstone is seen next to any cell. */
	@Override
	protected void notifyRedstone() {
		if (level == null) return;
		BlockState state = getBlockState();
		Direction facing = state.getValue(HorizontalDirectionalBlock.FACING);
		Direction right = facing.getClockWise();
		for (int r = 0; r <= 1; r++) {
			for (int c = 0; c <= 1; c++) {
				// With facing east, clockwise is south, so the four cells are this position, one
				// up, one south, and one up and one south.
				BlockPos cell = worldPosition.above(r).relative(right, c);
				level.updateNeighborsAt(cell, getBlockState().getBlock());
			}
		}
	}
}
