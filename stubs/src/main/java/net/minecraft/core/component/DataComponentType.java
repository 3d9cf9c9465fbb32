// Stand-in for Minecraft (host): the type of an item's data component.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
