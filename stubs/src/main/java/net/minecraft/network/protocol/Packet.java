// Stand-in for Minecraft (host): a packet for a listener side.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
