/*
 * Carries one entity id, written as a VarInt under the basketball:steal_ball id, and hands it to
 * Basketball.stealBall together with the sending player. The id is forwarded without any check in
 * this record.
 */
package com.calnenix;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Asks the server to steal the ball; handled on the server thread.
 */
public record StealBallPayload(int entityId) implements CustomPacketPayload {
    public static final Type<StealBallPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("basketball", "steal_ball"));

    /**
     * With a single VarInt field, small entity ids take fewer bytes on the wire.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, StealBallPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, StealBallPayload::entityId,
                    StealBallPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final StealBallPayload payload, final IPayloadContext context) {
        // The steal is queued through enqueueWork so stealBall runs as main-thread work; a context
        // whose player is not a ServerPlayer is ignored.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                Basketball.stealBall(player, payload.entityId());
            }
        });
    }
}
