package com.calnenix;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The referee's whistle: using it blows the whistle for everyone near. */
public class WhistleItem extends Item {

    public WhistleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The server plays the sound with no excluded player, so the user hears it too.
        if (!level.isClientSide) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    Basketball.WHISTLE_SOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        player.swing(hand);
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
}
