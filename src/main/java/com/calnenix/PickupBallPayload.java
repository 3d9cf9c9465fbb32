/*
 * Client-to-server message carrying a single entity id, encoded as a variable-length int. Its
 * handler asks Basketball.pickupBall to pick up that entity for the sending player.
 */
package com.calnenix;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Sent by the client to ask the server to pick up the ball entity with the given id. */
public record PickupBallPayload(int entityId) implements CustomPacketPayload {
    /**
     * This id ties the payload to its registration on both sides.
     */
    public static final Type<PickupBallPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("basketball", "pickup_ball"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PickupBallPayload> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, PickupBallPayload::entityId, PickupBallPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PickupBallPayload payload, IPayloadContext context) {
        // enqueueWork runs the pickup on the main game thread instead of the network thread,
        // because it touches world state.
        context.enqueueWork(() -> {
            // The pickup runs only when the sender is a server-side player; otherwise the message
            // does nothing.
            if (context.player() instanceof ServerPlayer player) {
                Basketball.pickupBall(player, payload.entityId());
            }
        });
    }
}
