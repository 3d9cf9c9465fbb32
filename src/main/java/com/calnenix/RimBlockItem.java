package com.calnenix;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/** The item that places a rim. */
public class RimBlockItem extends BlockItem {

    public RimBlockItem(Block block, Properties properties) {
        super(block, properties);
    }
}
