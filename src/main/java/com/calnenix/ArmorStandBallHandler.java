/*
 * Filters player clicks on entities through early returns on hand, target, held item and the
 * stand's main-hand slot. It then claims the click on both sides, and only the server moves one
 * basketball onto the stand and plays the equip sound.
 */
package com.calnenix;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Puts a basketball into an armor stand's empty main hand when a player right-clicks
 * a non-marker stand with a basketball in the main hand.
 */
@EventBusSubscriber(modid = "basketball")
public class ArmorStandBallHandler {
    @SubscribeEvent
    static void onInteractArmorStand(PlayerInteractEvent.EntityInteractSpecific event) {
        // The event fires once per hand; ignoring the off-hand pass keeps a single click from
        // being handled twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getTarget() instanceof ArmorStand stand) || stand.isMarker()) return;

        ItemStack held = event.getItemStack();
        if (!held.is(Basketball.BASKETBALL.get())) return;
        if (!stand.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty()) return;

        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
        // Cancelling before this check stops vanilla armor stand handling on the client too, while
        // only the server changes the stand and the stack.
        if (event.getLevel().isClientSide) return;

        stand.setItemSlot(EquipmentSlot.MAINHAND, held.copyWithCount(1));
        // Creative players keep their ball; the stand gets a one-item copy either way.
        if (!event.getEntity().getAbilities().instabuild) held.shrink(1);
        event.getLevel().playSound(null, stand.getX(), stand.getY(), stand.getZ(),
                SoundEvents.ARMOR_EQUIP_GENERIC, SoundSource.PLAYERS, 1.0f, 1.0f);
    }
}
