// Stand-in for Minecraft (host): a named render type; texture-bound types are cached per texture.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/**
 * Carries only a name and texture, with no vertex format or draw state, unlike Minecraft's
 * RenderType.
 */
public class RenderType {
    private static final RenderType DEBUG_FILLED_BOX = new RenderType("debug_filled_box", null);
    private static final Map<String, RenderType> CACHE = new HashMap<>();

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType debugFilledBox() {
        return DEBUG_FILLED_BOX;
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return cached("entity_cutout_no_cull", texture);
    }

    public static RenderType entityCutout(ResourceLocation texture) {
        return cached("entity_cutout", texture);
    }

    private static synchronized RenderType cached(String name, ResourceLocation texture) {
        return CACHE.computeIfAbsent(name + "[" + texture + "]", k -> new RenderType(name, texture));
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
