/*
 * Handles right-click use of the basketball. On the ground, the server renews the user's existing
 * dribble ball or spawns one beside them, and both sides swing the hand and report success. In the
 * air the use passes. Tooltip lines come from three translation keys.
 */
package com.calnenix;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The basketball item. Using it while on the ground starts a dribble ball at the
 * player's side, or refreshes the one already dribbling.
 */
public class BasketballItem extends Item {

    public BasketballItem(Properties properties) {
        super(properties);
    }

    /** Dribble: spawns one dribble ball per player, or renews the existing one's lifetime. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Dribbling only works on the ground.
        if (!player.onGround()) return InteractionResultHolder.pass(stack);

        if (!level.isClientSide) {
            // Only one dribble ball per player: refresh the existing one if there is one.
            List<BasketballEntity> existing = level.getEntitiesOfClass(
                    BasketballEntity.class, player.getBoundingBox().inflate(4.0),
                    e -> e.isDribbleOf(player));
            if (!existing.isEmpty()) {
                existing.get(0).refreshDribble();
            } else {
                // spawn at hand height beside the player
                Vec3 look = player.getLookAngle();
                // Side is the look vector turned a quarter turn horizontally, to the player's
                // right. The ball starts 0.7 to the right and 0.1 ahead, at 62% of the player's
                // height, the same hand height that tickDribble uses.
                Vec3 side = new Vec3(-look.z, 0.0, look.x).normalize();
                double handY = player.getY() + player.getBbHeight() * 0.62;
                BasketballEntity ball = new BasketballEntity(level,
                        player.getX() + side.x * 0.7 + look.x * 0.1, handY,
                        player.getZ() + side.z * 0.7 + look.z * 0.1);
                ball.setDribble(player);
                level.addFreshEntity(ball);
            }
        }
        // Runs on both sides, so the client swings at once while only the server touches entities.
        player.swing(hand);
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.basketball.basketball.desc1").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.basketball.basketball.desc2").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("item.basketball.basketball.desc3").withStyle(ChatFormatting.DARK_GRAY));
    }

}
