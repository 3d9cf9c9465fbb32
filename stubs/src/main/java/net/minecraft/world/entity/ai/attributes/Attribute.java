// Stand-in for Minecraft (host): an attribute and its base value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
    public double getDefaultValue() { return defaultValue; }
}
