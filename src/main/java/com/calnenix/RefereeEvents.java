package com.calnenix;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Wearing the referee jersey or pants gives a small chance each tick of being struck blind. */
@EventBusSubscriber(modid = "basketball")
public class RefereeEvents {

    /** 1-in-N chance per tick with one piece worn; with both pieces worn N is halved. */
    private static final int ONE_PIECE_ODDS = 1100;
    /** Players whose blindness came from here, so it can be removed when the kit comes off. */
    private static final Set<UUID> CURSED = new HashSet<>();

    @SubscribeEvent
    static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // The effect and the tracking set are handled on the server only.
        if (player.level().isClientSide) return;

        int pieces = 0;
        if (player.getItemBySlot(EquipmentSlot.CHEST).is(Basketball.REFEREE_JERSEY.get())) pieces++;
        if (player.getItemBySlot(EquipmentSlot.LEGS).is(Basketball.REFEREE_PANTS.get())) pieces++;

        if (pieces == 0) {
            // kit fully removed: lift our blindness immediately
            if (CURSED.remove(player.getUUID()) && player.hasEffect(MobEffects.BLINDNESS)) {
                player.removeEffect(MobEffects.BLINDNESS);
            }
            return;
        }

        // our blindness has run out: stop tracking so a later, unrelated blindness isn't stripped
        if (CURSED.contains(player.getUUID()) && !player.hasEffect(MobEffects.BLINDNESS)) {
            CURSED.remove(player.getUUID());
        }

        // With one piece the bound is 1100; with both pieces it is 550, doubling the chance.
        // Pieces is at least 1 here, so there is no division by zero.
        if (player.getRandom().nextInt(ONE_PIECE_ODDS / pieces) == 0) {
            // 4 seconds of blindness (80 ticks)
            player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 80));
            // Re-rolling while already blind replaces the effect and re-adds the UUID, which is
            // harmless because the collection is a Set.
            CURSED.add(player.getUUID());
        }
    }
}
