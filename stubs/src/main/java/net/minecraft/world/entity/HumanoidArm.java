// Stand-in for Minecraft (host): left or right arm.
package net.minecraft.world.entity;

public enum HumanoidArm { LEFT, RIGHT }
