// Stand-in for Minecraft (host): the block-entity renderers registered by type.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRenderers {
    /**
     * Public here, while Minecraft keeps this map private.
     */
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static void register(BlockEntityType<?> type, BlockEntityRendererProvider<?> provider) { PROVIDERS.put(type, provider); }

    private BlockEntityRenderers() {}
}
