// Stand-in for Minecraft (host): a player, with an inventory, abilities, a name and a reach.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Player extends LivingEntity {
    private final String name;
    protected final Inventory inventory;
    protected final Abilities abilities;
    private boolean shiftKeyDown;

    /** The host hands a client player and its server twin the same inventory and abilities. */
    protected Player(Level level, String name, UUID uuid, Inventory inventory, Abilities abilities) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = uuid;
        this.inventory = inventory;
        this.abilities = abilities;
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }

    @Override public Component getName() { return Component.literal(name); }

    public abstract void displayClientMessage(Component message, boolean actionBar);

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand[0];
            default -> inventory.armor[slot.getIndex()];
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand[0] = stack;
            default -> inventory.armor[slot.getIndex()] = stack;
        }
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    /**
     * Follows the shift key directly; Minecraft goes by the crouching pose, which can differ, as
     * when flying.
     */
    @Override public boolean isCrouching() { return shiftKeyDown; }

    @Override public float getEyeHeight() { return shiftKeyDown ? 1.27F : 1.62F; }

    @Override public boolean isPickable() { return true; }

    /**
     * Fixed; Minecraft reads the interaction-range attributes, which creative mode raises.
     */
    public double blockInteractionRange() { return 4.5; }
    public double entityInteractionRange() { return 3.0; }

    public boolean canInteractWithBlock(BlockPos pos, double buffer) {
        double reach = blockInteractionRange() + buffer;
        return new AABB(pos).distanceToSqr(getEyePosition()) < reach * reach;
    }
}
