/*
 * A network payload that carries a block position and two integers, points and target. The stream
 * codec writes and reads them in that order. On receipt, the handler queues work on the game
 * thread, and for a server-player sender it passes the three values to
 * Basketball.setScoreboardSettings.
 */
package com.calnenix;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Sent by the settings screen with a board's new points per basket and target score. */
public record SetPointsPerBasketPayload(BlockPos pos, int points, int target) implements CustomPacketPayload {
    /**
     * The id basketball:set_points_per_basket must match on both ends, so registration and sending
     * share this one TYPE.
     */
    public static final Type<SetPointsPerBasketPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("basketball", "set_points_per_basket"));

    /**
     * VAR_INT writes small values in fewer bytes. Decoding reads pos, points and target back in
     * this order and then calls the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetPointsPerBasketPayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, SetPointsPerBasketPayload::pos,
                    ByteBufCodecs.VAR_INT, SetPointsPerBasketPayload::points,
                    ByteBufCodecs.VAR_INT, SetPointsPerBasketPayload::target,
                    SetPointsPerBasketPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final SetPointsPerBasketPayload payload, final IPayloadContext context) {
        // enqueueWork runs the lambda on the main game thread rather than the network thread, so
        // the settings change happens where world state is read.
        context.enqueueWork(() -> {
            // A sender that is not a ServerPlayer is ignored and nothing changes.
            if (context.player() instanceof ServerPlayer player) {
                Basketball.setScoreboardSettings(player, payload.pos(), payload.points(), payload.target());
            }
        });
    }
}
