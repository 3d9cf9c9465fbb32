// Stand-in for Minecraft (host): one state of a block; asks its block for shapes and behaviour.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final StateDefinition<Block, BlockState> definition;
    private final List<Object> values;

    public BlockState(Block block, StateDefinition<Block, BlockState> definition, List<Object> values) {
        this.block = block;
        this.definition = definition;
        this.values = values;
    }

    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean isAir() { return block.properties().isAir(); }
    public boolean isLiquid() { return block.properties().isLiquid(); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        int i = definition.properties.indexOf(property);
        if (i < 0) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(i);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        int i = definition.properties.indexOf(property);
        if (i < 0) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        List<Object> changed = new ArrayList<>(values);
        changed.set(i, value);
        BlockState s = definition.states.get(changed);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        return s;
    }

    /**
     * The placement context is ignored here, so a replaceable block can be replaced even by its
     * own item; the game also refuses when the item in hand is this block's item.
     */
    public boolean canBeReplaced(BlockPlaceContext context) { return block.properties().isReplaceable(); }

    public int getLightEmission() { return block.properties().lightEmission(this); }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return block.getShape(this, level, pos, CollisionContext.empty()); }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.getCollisionShape(this, level, pos, CollisionContext.empty());
    }

    public VoxelShape getInteractionShape(BlockGetter level, BlockPos pos) { return block.getInteractionShape(this, level, pos); }

    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void entityInside(Level level, BlockPos pos, Entity entity) { block.entityInside(this, level, pos, entity); }

    public BlockState updateShape(Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return block.updateShape(this, direction, neighbor, level, pos, neighborPos);
    }

    public boolean isSignalSource() { return block.isSignalSource(this); }

    public int getSignal(BlockGetter level, BlockPos pos, Direction direction) { return block.getSignal(this, level, pos, direction); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder(String.valueOf(block));
        // Values print with toString, so an enum without an override, such as this stub's
        // DoubleBlockHalf, prints UPPER; the game prints each value's serialized name, such as
        // upper.
        for (int i = 0; i < values.size(); i++) b.append(i == 0 ? "[" : ",").append(definition.properties.get(i)).append('=').append(values.get(i));
        return values.isEmpty() ? b.toString() : b.append(']').toString();
    }
}
