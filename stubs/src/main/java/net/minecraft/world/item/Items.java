// Stand-in for Minecraft (host): the game's items that the mod names.
package net.minecraft.world.item;

/**
 * Only seven of the game's items exist in this stub.
 */
public final class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item WHITE_WOOL = new Item(new Item.Properties());
    public static final Item RED_DYE = new Item(new Item.Properties());
    public static final Item BLUE_DYE = new Item(new Item.Properties());
    public static final Item YELLOW_DYE = new Item(new Item.Properties());
    public static final Item GREEN_DYE = new Item(new Item.Properties());
    public static final Item LEATHER = new Item(new Item.Properties());

    private Items() {}
}
