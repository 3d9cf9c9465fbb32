// Stand-in for Minecraft (host): the client with its integrated server. One game tick runs the client
// (crosshair, keys, player movement, client tickers, ClientTickEvent.Post) and then the server.
// A frame calls the registered renderers and the render events, and records what is drawn.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Runs client and server in one thread. Each tick handles the client's input and player, then
 * calls the server's tick directly, and a frame replays the registered renderers into one
 * recording buffer. Minecraft's integrated server runs on its own thread and talks to the client
 * by packets, but here the two players are kept in step by copying fields.
 */
public class Minecraft {
    private static final int FULL_BRIGHT = 0xF000F0;
    private static Minecraft instance;

    public final Font font = new Font();
    public final Options options = new Options();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public HitResult hitResult;
    private final MinecraftServer server = new MinecraftServer();
    private final ServerPlayer serverPlayer;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final Map<Object, Object> renderers = new HashMap<>();
    private int rightClickDelay;

    private Minecraft() {
        level = new ClientLevel(server, server.overworld().storage());
        UUID uuid = UUID.nameUUIDFromBytes("Dev".getBytes());
        Inventory inventory = new Inventory();
        Abilities abilities = new Abilities();
        serverPlayer = server.addPlayer("Dev", uuid, inventory, abilities);
        player = new LocalPlayer(level, "Dev", uuid, inventory, abilities);
    }

    public static Minecraft getInstance() { return instance; }

    /** Host: loads the mods as a client (once per process) and opens a new, empty world. */
    public static Minecraft boot() {
        ModLoader.load(Dist.CLIENT);
        instance = new Minecraft();
        return instance;
    }

    public MinecraftServer getSingleplayerServer() { return server; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // The size is always 320 by 240, whereas Minecraft passes the scaled window size.
        if (screen != null) screen.init(this, 320, 240);
    }

    /** Host: runs the given number of game ticks. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    public void tick() {
        if (rightClickDelay > 0) rightClickDelay--;
        syncServerPlayer();
        pick();
        if (screen == null) {
            while (options.keyAttack.consumeClick()) startAttack();
            while (options.keyUse.consumeClick()) startUseItem();
            if (options.keyUse.isDown() && rightClickDelay == 0) startUseItem();
        }
        movePlayer();
        syncServerPlayer();
        MinecraftServer.runTickers(level);
        // NeoForge also posts ClientTickEvent.Pre before the client tick, but here only Post runs.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        server.tickServer();
    }

    /** The client moves its own player: it falls, lands on collision shapes and jumps. */
    private void movePlayer() {
        // Only vertical motion is simulated: the horizontal velocity is kept but never added to
        // the position.
        Vec3 v = player.getDeltaMovement();
        double floor = floorBelow(player.getX(), player.getY(), player.getY() + Math.min(0, v.y), player.getZ());
        if (v.y <= 0 && !Double.isNaN(floor)) {
            player.setPos(player.getX(), floor, player.getZ());
            player.setDeltaMovement(v.x, 0, v.z);
            player.setOnGround(true);
        } else {
            player.setPos(player.getX(), player.getY() + v.y, player.getZ());
            player.setDeltaMovement(v.x, (v.y - 0.08) * 0.98, v.z);
            player.setOnGround(false);
        }
    }

    /** The highest collision top under (x, z) between bottom and top, or NaN. */
    private double floorBelow(double x, double top, double bottom, double z) {
        double best = Double.NaN;
        for (int y = (int) Math.floor(bottom) - 1; y <= (int) Math.floor(top); y++) {
            BlockPos pos = BlockPos.containing(x, y, z);
            for (AABB box : level.getBlockState(pos).getCollisionShape(level, pos).toAabbs()) {
                AABB b = box.move(pos);
                if (x >= b.minX && x < b.maxX && z >= b.minZ && z < b.maxZ && b.maxY <= top + 1.0E-6 && b.maxY >= bottom - 1.0E-6
                        && !(b.maxY < best)) best = b.maxY;
            }
        }
        return best;
    }

    /** The host keeps the server's copy of the player where the client has it. */
    private void syncServerPlayer() {
        serverPlayer.setPos(player.position());
        serverPlayer.setDeltaMovement(player.getDeltaMovement());
        serverPlayer.setYRot(player.getYRot());
        serverPlayer.setXRot(player.getXRot());
        serverPlayer.setOnGround(player.onGround());
        serverPlayer.setShiftKeyDown(player.isShiftKeyDown());
    }

    /** The crosshair: the block within reach along the look, or a nearer entity within entity reach. */
    private void pick() {
        Vec3 eye = player.getEyePosition(), look = player.getViewVector(1.0F);
        BlockHitResult block = level.clip(new ClipContext(eye, eye.add(look.scale(player.blockInteractionRange())),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        double blockDist = block.getType() == HitResult.Type.MISS ? Double.MAX_VALUE : block.getLocation().distanceToSqr(eye);
        Vec3 end = eye.add(look.scale(player.entityInteractionRange()));
        hitResult = block;
        for (Entity e : level.getEntities(player, player.getBoundingBox().expandTowards(look.scale(3.0)).inflate(1.0),
                e -> e.isPickable() && !e.getUUID().equals(player.getUUID()))) {
            AABB box = e.getBoundingBox();
            Vec3 at = box.contains(eye) ? eye : box.clip(eye, end).orElse(null);
            if (at != null && at.distanceToSqr(eye) < blockDist) {
                blockDist = at.distanceToSqr(eye);
                hitResult = new EntityHitResult(e, at);
            }
        }
    }

    private void startAttack() {
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(0);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
            if (event.shouldSwingHand()) player.swing(InteractionHand.MAIN_HAND);
            return;
        }
        if (hitResult instanceof EntityHitResult hit) {
            // An entity hit is only printed, so no damage is dealt, and aiming at a block starts
            // no breaking, unlike Minecraft's attack.
            server.show("[attack] " + player.getName().getString() + " hits " + hit.getEntity().getType());
        }
        player.swing(InteractionHand.MAIN_HAND);
    }

    /** Use: the event, then the entity or block under the crosshair, then the item, on both sides. */
    private void startUseItem() {
        rightClickDelay = 4;
        for (InteractionHand hand : InteractionHand.values()) {
            InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(1);
            if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
                if (event.shouldSwingHand()) player.swing(hand);
                return;
            }
            ItemStack stack = player.getItemInHand(hand);
            if (hitResult instanceof EntityHitResult hit) {
                // Only the EntityInteractSpecific event runs; the entity's own interact methods
                // and the EntityInteract event are never called, unlike Minecraft.
                InteractionResult client = interactEntity(player, hand, hit.getEntity());
                InteractionResult onServer = interactEntity(serverPlayer, hand, hit.getEntity());
                if (client.consumesAction() || onServer.consumesAction()) return;
            } else if (hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
                // No RightClickBlock event is posted, and sneaking does not skip the block's own
                // use as it does in Minecraft.
                InteractionResult client = useItemOn(player, level, hand, hit);
                useItemOn(serverPlayer, server.overworld(), hand, hit);
                if (client.consumesAction()) {
                    player.swing(hand);
                    return;
                }
            }
            if (!stack.isEmpty()) {
                // No RightClickItem event is posted before the item's use, unlike NeoForge.
                InteractionResultHolder<ItemStack> client = stack.use(level, player, hand);
                stack.use(server.overworld(), serverPlayer, hand);
                if (client.getResult().consumesAction()) return;
            }
        }
    }

    private static InteractionResult interactEntity(Player p, InteractionHand hand, Entity target) {
        PlayerInteractEvent.EntityInteractSpecific event = new PlayerInteractEvent.EntityInteractSpecific(p, hand, target);
        return NeoForge.EVENT_BUS.post(event).isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }

    private static InteractionResult useItemOn(Player p, Level level, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = p.getItemInHand(hand);
        BlockState state = level.getBlockState(hit.getBlockPos());
        ItemInteractionResult result = state.useItemOn(stack, level, p, hand, hit);
        if (result.consumesAction()) return InteractionResult.SUCCESS;
        if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            InteractionResult plain = state.useWithoutItem(level, p, hit);
            if (plain.consumesAction()) return plain;
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(p, hand, hit));
    }

    /** One frame: entity and block-entity renderers, the level-stage event, then the hand. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderFrame(float partialTick) {
        // Every model is lit at full brightness, and only the AFTER_TRANSLUCENT_BLOCKS stage is
        // posted, with an empty pose stack, whereas Minecraft posts many stages and uses each
        // position's light.
        MultiBufferSource.BufferSource buffers = renderBuffers.bufferSource();
        buffers.clear();
        Camera camera = new Camera(player.getEyePosition());
        Vec3 cam = camera.getPosition();
        PoseStack pose = new PoseStack();
        for (Entity e : List.copyOf(level.storage().entities.values())) {
            EntityRendererProvider provider = EntityRenderers.PROVIDERS.get(e.getType());
            if (provider == null || e.isRemoved()) continue;
            EntityRenderer r = (EntityRenderer) renderers.computeIfAbsent(provider, p -> provider.create(new EntityRendererProvider.Context()));
            pose.pushPose();
            pose.translate(e.getX() - cam.x, e.getY() - cam.y, e.getZ() - cam.z);
            r.render(e, e.getYRot(), partialTick, pose, buffers, FULL_BRIGHT);
            pose.popPose();
        }
        for (BlockEntity be : List.copyOf(level.storage().blockEntities.values())) {
            BlockEntityRendererProvider provider = BlockEntityRenderers.PROVIDERS.get(be.getType());
            if (provider == null) continue;
            BlockEntityRenderer r = (BlockEntityRenderer) renderers.computeIfAbsent(provider,
                    p -> provider.create(new BlockEntityRendererProvider.Context()));
            BlockPos p = be.getBlockPos();
            pose.pushPose();
            pose.translate(p.getX() - cam.x, p.getY() - cam.y, p.getZ() - cam.z);
            r.render(be, partialTick, pose, buffers, FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            pose.popPose();
        }
        buffers.endBatch();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), camera));
        PoseStack hand = new PoseStack();
        if (!NeoForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, hand, player.getMainHandItem())).isCanceled()) {
            itemInHandRenderer.renderHandsWithItems(partialTick, hand, buffers, player, FULL_BRIGHT);
        }
        buffers.endBatch();
    }
}
