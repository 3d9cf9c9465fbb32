// Stand-in for Minecraft (host): the entity renderers registered by type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static void register(EntityType<?> type, EntityRendererProvider<?> provider) { PROVIDERS.put(type, provider); }

    private EntityRenderers() {}
}
