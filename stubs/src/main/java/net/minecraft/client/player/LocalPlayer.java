// Stand-in for Minecraft (host): the player on this client.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, String name, UUID uuid, Inventory inventory, Abilities abilities) {
        super(level, name, uuid, inventory, abilities);
    }

    /** Host input: turns the head so the crosshair points at the target. */
    public void lookAt(Vec3 target) {
        Vec3 d = target.subtract(getEyePosition());
        setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
        setXRot((float) Math.toDegrees(-Math.atan2(d.y, d.horizontalDistance())));
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        level().getServer().show((actionBar ? "[action bar] " : "[message] ") + message.getString());
    }
}
