// Stand-in for Minecraft (host): the registry access handed to save and load code.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() {};
    }
}
