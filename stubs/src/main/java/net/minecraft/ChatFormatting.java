// Stand-in for Minecraft (host): text colours.
package net.minecraft;

public enum ChatFormatting { GRAY, DARK_GRAY }
