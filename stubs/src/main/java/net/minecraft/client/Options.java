// Stand-in for Minecraft (host): the client's key bindings.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping();
    public final KeyMapping keyUse = new KeyMapping();
}
