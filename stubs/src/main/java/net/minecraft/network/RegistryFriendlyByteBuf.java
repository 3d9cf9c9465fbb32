// Stand-in for Minecraft (host): the packet buffer that payloads are written into.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
