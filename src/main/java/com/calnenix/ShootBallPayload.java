/*
 * Carries a charge value and a shoot flag, encoded as a VarInt followed by a boolean under the
 * basketball:shoot_ball id. handle queues the work through enqueueWork and then passes both values
 * unchanged to Basketball.shootFromServer for the sending player, provided that player is a
 * ServerPlayer.
 */
package com.calnenix;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ShootBallPayload(int charge, boolean shoot) implements CustomPacketPayload {
    public static final Type<ShootBallPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("basketball", "shoot_ball"));

    /**
     * Field order here fixes the wire order: charge is written first, then shoot, and the
     * constructor receives them in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShootBallPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, ShootBallPayload::charge,
                    ByteBufCodecs.BOOL, ShootBallPayload::shoot,
                    ShootBallPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final ShootBallPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // Any other kind of player, or no player, drops the payload without effect.
            if (context.player() instanceof ServerPlayer serverPlayer) {
                Basketball.shootFromServer(serverPlayer, payload.charge(), payload.shoot());
            }
        });
    }
}
