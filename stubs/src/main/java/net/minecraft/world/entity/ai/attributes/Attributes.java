// Stand-in for Minecraft (host): the attributes the mod's items change, with a player's base values.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = Holder.direct(new Attribute("minecraft:generic.armor", 0.0));
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("minecraft:generic.movement_speed", 0.1));
    public static final Holder<Attribute> JUMP_STRENGTH = Holder.direct(new Attribute("minecraft:generic.jump_strength", 0.42));

    private Attributes() {}
}
