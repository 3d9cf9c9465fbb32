package com.calnenix;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The net under a rim. Balls fall through it, and its block entity sways it on the client. */
public class NetBlock extends Block implements EntityBlock {

    /** The net hangs from the rim's opening, tapering toward the bottom. */
    private static final VoxelShape SHAPE = Block.box(2, 4, 2, 14, 16, 14);

    public NetBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new NetBlockEntity(pos, state);
    }

    /** The sway is cosmetic, so only the client ticks the net. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide && type == Basketball.NET_BLOCK_ENTITY.get()
                ? (BlockEntityTicker<T>) (BlockEntityTicker<NetBlockEntity>) NetBlockEntity::clientTick : null;
    }
}
