// Stand-in for Minecraft (host): the plain blocks a court is built from: air, a solid block and water.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    /**
     * Air and water are plain blocks with an empty shape here, unlike the game's AirBlock and
     * LiquidBlock.
     */
    public static final Block AIR = shapeless(BlockBehaviour.Properties.of().air());
    public static final Block STONE = new Block(BlockBehaviour.Properties.of().strength(1.5F));
    public static final Block WATER = shapeless(BlockBehaviour.Properties.of().liquid());

    private static Block shapeless(BlockBehaviour.Properties properties) {
        return new Block(properties) {
            @Override
            protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
                return Shapes.empty();
            }
        };
    }

    private Blocks() {}
}
