/*
 * A decorative block that has no state or behaviour of its own, only one fixed shape built from
 * three boxes.
 */
package com.calnenix;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The basketball trophy: a base with a cup on top, smaller than a full block. */
public class TrophyBlock extends Block {

    /**
     * In sixteenths of a block: a base 8 wide and 3 high, a stem 4 wide from 3 to 8, and a cup 8
     * wide from 8 to 14, leaving the top 2 empty.
     */
    private static final VoxelShape SHAPE = Shapes.or(
            Block.box(4, 0, 4, 12, 3, 12),
            Block.box(6, 3, 6, 10, 8, 10),
            Block.box(4, 8, 4, 12, 14, 12));

    public TrophyBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // With no properties every state shares this shape, and the game uses it for collision too
        // unless that is overridden.
        return SHAPE;
    }
}
