// Stand-in for NeoForge (host): sends a payload from the client to the integrated server: it is
// written with its registered codec into a buffer, read back, and handed to its handler with the
// sender's server player; work the handler queues runs at the end of the server's tick.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload);
        for (CustomPacketPayload p : payloads) deliver(p);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload) {
        PayloadRegistrar.Registration reg = PayloadRegistrar.TO_SERVER.get(payload.type().id());
        if (reg == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        reg.codec().encode(buf, payload);
        Object received = reg.codec().decode(buf);
        Minecraft mc = Minecraft.getInstance();
        MinecraftServer server = mc.getSingleplayerServer();
        ServerPlayer sender = server.getPlayerList().getPlayer(mc.player.getUUID());
        reg.handler().handle(received, new IPayloadContext() {
            @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                CompletableFuture<Void> done = new CompletableFuture<>();
                server.execute(() -> { task.run(); done.complete(null); });
                return done;
            }

            @Override public Player player() { return sender; }
        });
    }

    private PacketDistributor() {}
}
