// Stand-in for Minecraft (host): where a block item would put its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext context) {
        super(context);
        BlockPos clicked = super.getClickedPos();
        // A replaceable clicked block (air, water) is replaced; otherwise the block goes against the face.
        this.pos = getLevel().getBlockState(clicked).canBeReplaced(null) ? clicked : clicked.relative(getClickedFace());
    }

    @Override public BlockPos getClickedPos() { return pos; }

    public boolean canPlace() { return getLevel().getBlockState(pos).canBeReplaced(this); }
}
