// Stand-in for Minecraft (host): an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    @Override
    public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

    /**
     * Places the block's state for the clicked face. The client shares the server's world, so the
     * server's placement is the one that writes the block and uses up the item.
     */
    public InteractionResult place(BlockPlaceContext context) {
        // Only replaceability is checked; the game also requires the state to survive there and
        // not collide with entities.
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.getStateForPlacement(context);
        if (state == null) return InteractionResult.FAIL;
        Level level = context.getLevel();
        if (!level.isClientSide) {
            BlockPos pos = context.getClickedPos();
            Player player = context.getPlayer();
            level.setBlock(pos, state, Block.UPDATE_ALL);
            block.setPlacedBy(level, pos, level.getBlockState(pos), player, context.getItemInHand());
            // Volume and pitch are fixed here, not scaled from the block's sound type as in the
            // game.
            level.playSound(null, pos, net.minecraft.sounds.SoundEvent.createVariableRangeEvent(
                    ResourceLocation.withDefaultNamespace("block." + block.properties().soundType().name() + ".place")),
                    net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 0.8F);
            if (player == null || !player.getAbilities().instabuild) context.getItemInHand().shrink(1);
        }
        return level.isClientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }

    @Override
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return id == null ? super.getDescriptionId() : "block." + id.getNamespace() + "." + id.getPath();
    }
}
