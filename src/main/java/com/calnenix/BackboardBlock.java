/*
 * A block that faces one of the four horizontal directions, keeps that facing in its block state
 * and is serialized through a codec built from its constructor. When a player places it, it faces
 * back toward that player.
 */
package com.calnenix;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * The backboard. It faces the player who placed it, so its front is toward the court; a ball
 * bounces off that face only (see BasketballEntity.onHitBlock).
 */
public class BackboardBlock extends HorizontalDirectionalBlock {
    /**
     * simpleCodec builds a codec that reads block properties and passes them to the constructor;
     * codec() hands this instance to the game.
     */
    public static final MapCodec<BackboardBlock> CODEC = simpleCodec(BackboardBlock::new);

    public BackboardBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Only placement goes through getStateForPlacement, so a backboard set from
        // defaultBlockState, as the tests do, faces north.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be added here, or setValue on it in the constructor throws because the state
        // has no such property.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // A player looking north gets a backboard facing south, back toward them.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }
}
