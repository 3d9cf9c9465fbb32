// Stand-in for Minecraft (host): the integrated server. It runs the server half of each tick and
// prints, and keeps for tests, what a person would read: sounds, particles, chat and action-bar text.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MinecraftServer {
    /** Every line shown to a person, in order. */
    public final List<String> shown = new ArrayList<>();
    /** Whether shown lines are also printed. */
    public boolean print = true;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer() {
        this.overworld = new ServerLevel(this, new Level.Storage());
    }

    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }

    public void show(String line) {
        shown.add(line);
        if (print) System.out.println(line);
    }

    /** Queues work for the end of the server's tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public ServerPlayer addPlayer(String name, UUID uuid, Inventory inventory, Abilities abilities) {
        ServerPlayer player = new ServerPlayer(this, overworld, name, uuid, inventory, abilities);
        playerList.getPlayers().add(player);
        overworld.addFreshEntity(player);
        return player;
    }

    /** One server tick: players, entities, block-entity tickers, then the queued payload work. */
    public void tickServer() {
        overworld.storage().gameTime++;
        for (ServerPlayer p : List.copyOf(playerList.getPlayers())) {
            p.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        }
        for (Entity e : List.copyOf(overworld.storage().entities.values())) {
            if (!e.isRemoved() && !(e instanceof ServerPlayer)) e.tick();
        }
        overworld.storage().entities.values().removeIf(Entity::isRemoved);
        runTickers(overworld);
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    /** Runs the tickers that each block hands out for this side. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void runTickers(Level level) {
        for (BlockEntity be : List.copyOf(level.storage().blockEntities.values())) {
            if (be.getBlockState().getBlock() instanceof EntityBlock eb) {
                var ticker = eb.getTicker(level, be.getBlockState(), (net.minecraft.world.level.block.entity.BlockEntityType) be.getType());
                if (ticker != null) ticker.tick(level, be.getBlockPos(), be.getBlockState(), be);
            }
        }
    }
}
