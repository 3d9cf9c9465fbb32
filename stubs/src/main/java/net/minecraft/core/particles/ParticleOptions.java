// Stand-in for Minecraft (host): a particle kind as sent to clients.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String name();
}
