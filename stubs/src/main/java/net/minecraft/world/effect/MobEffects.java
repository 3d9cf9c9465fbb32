// Stand-in for Minecraft (host): the game's effects that the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> BLINDNESS = Holder.direct(new MobEffect("minecraft:blindness"));

    private MobEffects() {}
}
