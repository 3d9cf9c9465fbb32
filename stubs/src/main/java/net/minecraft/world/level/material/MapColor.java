// Stand-in for Minecraft (host): a block's colour on maps.
package net.minecraft.world.level.material;

/**
 * Only a name; the game's MapColor holds an id and a colour.
 */
public record MapColor(String name) {
    public static final MapColor NONE = new MapColor("none");
    public static final MapColor GOLD = new MapColor("gold");
    public static final MapColor SNOW = new MapColor("snow");
    public static final MapColor COLOR_BLACK = new MapColor("color_black");
    public static final MapColor COLOR_ORANGE = new MapColor("color_orange");
    public static final MapColor METAL = new MapColor("metal");
    public static final MapColor DIAMOND = new MapColor("diamond");
}
