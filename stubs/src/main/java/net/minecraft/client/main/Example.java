// Stand-in for Minecraft (host): the example. It does the host's part only: loads the mod through the
// loader, builds a small court, and plays it as a player would (place a board, link it to the rim,
// jump and dunk), printing what the game shows.
package net.minecraft.client.main;

import com.calnenix.Basketball;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class Example {
    public static void main(String[] args) {
        Minecraft mc = Minecraft.boot();
        ServerLevel level = mc.getSingleplayerServer().overworld();
        for (int x = -4; x <= 4; x++)
            for (int z = 0; z <= 8; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(3, 64, 5), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        BlockPos rim = new BlockPos(0, 66, 5);
        level.setBlock(rim, Basketball.IRON_RIM.get().defaultBlockState(), Block.UPDATE_ALL);

        LocalPlayer player = mc.player;
        player.setPos(0.5, 64, 3.5);
        mc.tick();
        System.out.println("== place a scoreboard on the wall, then link it to the rim");
        click(mc, new ItemStack(Basketball.SCOREBOARD_ITEM.get()), new Vec3(3.0, 64.5, 5.5));
        click(mc, new ItemStack(Basketball.SCOREBOARD_LINKER.get()), new Vec3(2.9, 64.5, 5.5));
        click(mc, new ItemStack(Basketball.SCOREBOARD_LINKER.get()), new Vec3(0.5, 66.1, 5.5));
        printBoard(mc);

        System.out.println("== jump, aim at the rim, hold attack and release");
        player.getInventory().setItem(0, new ItemStack(Basketball.BASKETBALL.get()));
        mc.options.keyAttack.setDown(true);
        mc.tick();
        player.jumpFromGround();
        for (int i = 0; i < 6; i++) {
            player.lookAt(new Vec3(0.5, 66.1, 5.1));
            mc.tick();
        }
        mc.options.keyAttack.setDown(false);
        mc.tick(20);
        printBoard(mc);
    }

    private static void click(Minecraft mc, ItemStack held, Vec3 target) {
        mc.player.getInventory().setItem(0, held);
        mc.player.lookAt(target);
        mc.options.keyUse.setDown(true);
        mc.tick();
        mc.options.keyUse.setDown(false);
        mc.tick();
    }

    private static void printBoard(Minecraft mc) {
        mc.renderFrame(0.0F);
        mc.renderBuffers().bufferSource().texts().forEach(t -> System.out.println("[board shows] " + t.text()));
    }
}
