package com.calnenix;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Test helper: a new world through the host, a stone floor with its top at y 64, and a player on it. */
final class Court {
    final Minecraft mc = Minecraft.boot();
    final ServerLevel level = mc.getSingleplayerServer().overworld();
    final LocalPlayer player = mc.player;

    Court() {
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++) set(new BlockPos(x, 63, z), Blocks.STONE);
        player.setPos(0.5, 64, 0.5);
        mc.tick();
    }

    void set(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    ServerPlayer serverPlayer() {
        return mc.getSingleplayerServer().getPlayerList().getPlayer(player.getUUID());
    }

    /** Puts a stack of one in the main hand. */
    ItemStack hold(ItemLike item) {
        ItemStack stack = new ItemStack(item);
        player.getInventory().setItem(player.getInventory().selected, stack);
        return stack;
    }

    /** Aims at the point and presses use once. */
    void use(Vec3 target) {
        player.lookAt(target);
        mc.options.keyUse.setDown(true);
        mc.tick();
        mc.options.keyUse.setDown(false);
        mc.tick();
    }

    /** Lines the host showed that contain the text. */
    long shown(String text) {
        return mc.getSingleplayerServer().shown.stream().filter(l -> l.contains(text)).count();
    }

    <T extends Entity> List<T> all(Class<T> type) {
        return level.getEntitiesOfClass(type, new AABB(-64, -64, -64, 64, 320, 64));
    }
}
