// Stand-in for Minecraft (host): a value with a lower-case name, used by enum block properties.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
