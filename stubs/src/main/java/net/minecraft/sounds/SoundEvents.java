// Stand-in for Minecraft (host): the game's sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = of("entity.item.pickup");
    public static final SoundEvent ANVIL_LAND = of("block.anvil.land");
    public static final SoundEvent PLAYER_ATTACK_CRIT = of("entity.player.attack.crit");
    public static final SoundEvent PLAYER_LEVELUP = of("entity.player.levelup");
    public static final SoundEvent CHAIN_HIT = of("block.chain.hit");
    public static final SoundEvent SLIME_BLOCK_FALL = of("block.slime_block.fall");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = of("entity.firework_rocket.blast");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_BELL = new Holder.Reference<>(of("block.note_block.bell"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_GENERIC = Holder.direct(of("item.armor.equip_generic"));
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = Holder.direct(of("item.armor.equip_leather"));

    /**
     * Builds the sound without registering it, unlike Minecraft, which registers each of these
     * sounds in the sound-event registry.
     */
    private static SoundEvent of(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }

    private SoundEvents() {}
}
