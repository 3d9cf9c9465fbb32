/*
 * Pairs scoreboards with rims through two clicks by a player, and keeps a per-dimension index from
 * each rim to the scoreboards listening to it. tryLink records the first clicked block in ARMED,
 * and a later click on the other kind of block in the same dimension completes the pair by calling
 * setTargetRim on the scoreboard, which in turn calls register. Scoreboard entities also call
 * register and unregister themselves on load and removal, and listenersFor reads the index. Both
 * maps are static and live only in memory.
 */
package com.calnenix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class ScoreboardLinking {

    /**
     * Per player, the block clicked first and waiting for its partner, with its dimension. This
     * state is held only in memory.
     */
    private static final Map<UUID, GlobalPos> ARMED = new HashMap<>();
    /**
     * Maps a dimension, then a rim position, to the positions of the scoreboards linked to that
     * rim; a rim key is removed once its list is empty.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, List<BlockPos>>> LISTENERS = new HashMap<>();

    private static void arm(Player player, BlockPos pos) {
        // Stored as an immutable copy so that a reused mutable position cannot change the
        // selection afterwards.
        ARMED.put(player.getUUID(), new GlobalPos(player.level().dimension(), pos.immutable()));
    }

    private static GlobalPos consumeArmed(Player player) {
        return ARMED.remove(player.getUUID());
    }

    public static void register(Level level, BlockPos rim, BlockPos scoreboard) {
        List<BlockPos> list = LISTENERS
                .computeIfAbsent(level.dimension(), k -> new HashMap<>())
                .computeIfAbsent(rim.immutable(), k -> new ArrayList<>());
        BlockPos pos = scoreboard.immutable();
        // Registering the same board twice for one rim still leaves a single entry.
        if (!list.contains(pos)) list.add(pos);
    }

    public static void unregister(Level level, BlockPos rim, BlockPos scoreboard) {
        Map<BlockPos, List<BlockPos>> map = LISTENERS.get(level.dimension());
        if (map == null) return;
        List<BlockPos> list = map.get(rim);
        if (list != null) {
            list.remove(scoreboard.immutable());
            // Empty lists are removed so that listenersFor falls back to its empty result; the
            // per-dimension map itself is kept.
            if (list.isEmpty()) map.remove(rim);
        }
    }

    private static boolean isScoreboard(Block block) {
        return block instanceof ScoreboardBlock
                || block instanceof LargeScoreboardBlock
                || block instanceof ExtraLargeScoreboardBlock;
    }

    public static List<BlockPos> listenersFor(Level level, BlockPos rim) {
        Map<BlockPos, List<BlockPos>> map = LISTENERS.get(level.dimension());
        if (map == null) return List.of();
        // When an entry exists, the returned list is the index's own list, not a copy.
        return map.getOrDefault(rim, List.of());
    }

    public static ItemInteractionResult tryLink(Level level, BlockPos clickedPos, Player player) {
        boolean clickedIsScoreboard = isScoreboard(level.getBlockState(clickedPos).getBlock());
        boolean clickedIsRim = level.getBlockState(clickedPos).getBlock() instanceof RimBlock;

        // A click on any other block is left to the block's normal interaction.
        if (!clickedIsScoreboard && !clickedIsRim) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

        // The client reports success without touching ARMED, which is read and written only on the
        // server.
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;

        // A block selected in another dimension counts as no selection.
        GlobalPos armedAt = ARMED.get(player.getUUID());
        BlockPos armed = armedAt != null && armedAt.dimension().equals(level.dimension()) ? armedAt.pos() : null;

        // Clicking the selected block a second time skips pairing and falls through to select it
        // again.
        if (armed != null && !armed.equals(clickedPos)) {
            boolean armedIsScoreboard = isScoreboard(level.getBlockState(armed).getBlock());
            // Two blocks of the same kind cannot be linked, so the newer click replaces the
            // selection: a scoreboard followed by a scoreboard leaves the second one selected.
            if (armedIsScoreboard == clickedIsScoreboard) {
                arm(player, clickedPos);
                player.displayClientMessage(Component.literal("Selection updated - now click the other block"), true);
                return ItemInteractionResult.SUCCESS;
            }

            BlockPos scoreboardPos = armedIsScoreboard ? armed : clickedPos;
            BlockPos rimPos = armedIsScoreboard ? clickedPos : armed;

            // The selection is cleared before linking, so it is used up even when no
            // ScoreboardBlockEntity is found at scoreboardPos and no message is shown.
            consumeArmed(player);
            if (level.getBlockEntity(scoreboardPos) instanceof ScoreboardBlockEntity be) {
                be.setTargetRim(rimPos.immutable());
                player.displayClientMessage(Component.literal("Scoreboard linked to rim"), true);
            }
            return ItemInteractionResult.SUCCESS;
        }

        // Reached with no selection, with a selection made in another dimension, or with a repeat
        // click on the selected block.
        arm(player, clickedPos);
        player.displayClientMessage(Component.literal(clickedIsScoreboard
                ? "Selected scoreboard - now click a rim to link"
                : "Selected rim - now click a scoreboard to link"), true);
        return ItemInteractionResult.SUCCESS;
    }
}
