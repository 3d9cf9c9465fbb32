/*
 * End-to-end tests that drive a booted game through Court. Each test lays a fresh stone floor,
 * places blocks and balls, presses keys or sends payloads, advances ticks, then checks positions,
 * velocities, the inventory or lines the host showed. Helpers give a ball holder looking south,
 * spawn balls with a starting velocity, find a ball by position and read the preview box drawn in
 * a frame. Expected velocities are written as products of their factors, such as the 0.75 floor
 * bounce, rather than as final values.
 */
package com.calnenix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.calnenix.client.BasketballInput;

import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

class BallTest {
    /**
     * The player stands at (0.5, 64, 0.5) with eyes 1.62 up, so looking at this point gives a
     * level gaze straight along +z.
     */
    static final Vec3 SOUTH = new Vec3(0.5, 65.62, 10);
    /**
     * Shots and dunks in these tests aim at this rim's block, which spans y 66 to 67 and z 5 to 6.
     */
    static final BlockPos RIM = new BlockPos(0, 66, 5);

    static Item bb() { return Basketball.BASKETBALL.get(); }

    /**
     * The velocity is set before the ball joins the level, so the first tick already moves it.
     */
    static BasketballEntity ball(Court c, double x, double y, double z, double vx, double vy, double vz) {
        var b = new BasketballEntity(c.level, x, y, z);
        b.setDeltaMovement(vx, vy, vz); c.level.addFreshEntity(b);
        return b;
    }

    static List<BasketballEntity> balls(Court c) { return c.all(BasketballEntity.class); }

    /**
     * The target takes the ball's own y, so only horizontal distance counts. get() throws if there
     * are no balls.
     */
    static BasketballEntity nearest(Court c, double x, double z) {
        return balls(c).stream().min(Comparator.comparingDouble(b -> b.distanceToSqr(new Vec3(x, b.getY(), z)))).get();
    }

    /**
     * A point a quarter block above the ball's base, so use aims at the ball's body rather than
     * its bottom edge.
     */
    static Vec3 mid(BasketballEntity b) { return b.position().add(0, 0.25, 0); }

    static void eq(Vec3 want, Vec3 got) { assertEquals(0, want.distanceTo(got), 1e-6); }

    /**
     * Each line must have been shown exactly n times, and the line itself is the failure message.
     */
    static void shown(Court c, long n, String... lines) { for (String l : lines) assertEquals(n, c.shown(l), l); }

    static Court holding() {
        var c = new Court();
        c.hold(bb()); c.player.lookAt(SOUTH);
        return c;
    }

    /**
     * Attack is held for the given ticks, then one more tick runs with it up, so the release is
     * processed.
     */
    static void attack(Court c, int ticks) {
        c.mc.options.keyAttack.setDown(true); c.mc.tick(ticks);
        c.mc.options.keyAttack.setDown(false); c.mc.tick();
    }

    /**
     * A second server player who, standing on the ground with a ball in slot 0, uses it and so
     * starts a dribble ball for the steal tests.
     */
    static ServerPlayer alex(Court c, double z) {
        var a = c.mc.getSingleplayerServer().addPlayer("Alex", UUID.randomUUID(), new Inventory(), new Abilities());
        a.setPos(0.5, 64, z); a.setOnGround(true);
        var s = new ItemStack(bb()); a.getInventory().setItem(0, s);
        s.use(c.level, a, InteractionHand.MAIN_HAND);
        return a;
    }

    /**
     * Renders one frame and returns only the vertices drawn with the debug filled-box type, which
     * the charge preview uses.
     */
    static List<Vertex> outline(Court c) {
        c.mc.renderFrame(0);
        return c.mc.renderBuffers().bufferSource().drawn(RenderType.debugFilledBox());
    }

    /** Job 2: held use on the ground keeps one ball bouncing between feet and hand height beside the player. */
    @Test
    void dribble() {
        var c = holding();
        c.mc.options.keyUse.setDown(true); c.mc.tick(5);
        var b = balls(c).get(0);
        // lo starts above and hi below any reachable height, so the 30-tick loop records the
        // bounce range.
        double lo = 99, hi = 0;
        for (int i = 0; i < 30; i++, c.mc.tick()) {
            lo = Math.min(lo, b.getY());
            hi = Math.max(hi, b.getY());
        }
        assertEquals(64.0, lo, 1e-9);
        // The peak must be above 64.8 and at most 64 + 1.8 × 0.62 = 65.116.
        assertTrue(hi > 64.8 && hi <= 64 + 1.8 * 0.62);
        // The player moves 3 blocks east. The same single ball follows and settles within 0.02 of
        // an offset of (−0.45, +0.35) from the player.
        c.player.setPos(3.5, 64, 0.5);
        c.mc.tick(10); assertEquals(List.of(b), balls(c));
        assertTrue(Math.hypot(b.getX() - 3.05, b.getZ() - 0.85) < 0.02);
    }

    /** A held or tapped dribble ends 12 ticks after release, or on an item switch; use in the air does nothing. */
    @Test
    void dribbleEnds() {
        var c = holding();
        var use = c.mc.options.keyUse;
        use.setDown(true); c.mc.tick(9);
        use.setDown(false);
        var b = balls(c).get(0);
        // Held 9 ticks and released: still alive 7 ticks after release and gone by 12.
        c.mc.tick(7); assertTrue(b.isAlive());
        c.mc.tick(5); assertTrue(b.isRemoved());
        c.use(SOUTH);
        var d = balls(c).get(0);
        c.mc.tick(9); assertTrue(d.isAlive());
        c.mc.tick(); assertTrue(d.isRemoved());
        c.use(SOUTH);
        d = balls(c).get(0);
        // Switching the hotbar slot ends the dribble on the next tick.
        c.player.getInventory().selected = 1;
        c.mc.tick(); assertTrue(d.isRemoved());
        use.setDown(false); c.player.getInventory().selected = 0;
        // Use is pressed only after the jump has left the ground, and no ball appears.
        c.player.jumpFromGround(); c.mc.tick();
        use.setDown(true);
        c.mc.tick(3); assertEquals(List.of(), balls(c));
    }

    /** Job 3: release on the ground throws a flat pass, in the air an arced shot; creative keeps the ball. */
    @Test
    void passAndShot() {
        var c = holding();
        attack(c, 10);
        var p = balls(c).get(0);
        // A 10-tick ground charge releases from 0.4 ahead of the eye at z 0.5 with a nearly flat
        // velocity, and the hand is emptied.
        eq(new Vec3(0.5, 65.62, 0.9), p.position());
        eq(new Vec3(0, 0.05, 0.6), p.getDeltaMovement());
        assertTrue(c.player.getMainHandItem().isEmpty());
        p.discard();
        // instabuild marks creative, where the thrown ball stays in hand.
        c.player.getAbilities().instabuild = true; c.hold(bb());
        c.player.jumpFromGround();
        attack(c, 4);
        // A 4-tick airborne charge gives y 0.18 + 0.068 = 0.248 and z 0.1 + 0.14 = 0.24.
        eq(new Vec3(0, 0.18 + 0.34 * 0.2, 0.1 + 0.7 * 0.2), balls(c).get(0).getDeltaMovement());
        assertTrue(c.player.getMainHandItem().is(bb()));
    }

    /** While charging, a frame outlines the predicted block (a wall ahead) in green; release clears it. */
    @Test
    void previewOutline() {
        var c = holding();
        // A four-high stone wall at z 3 stands in the path, so the prediction lands on it.
        for (int y = 64; y < 68; y++) c.set(new BlockPos(0, y, 3), Blocks.STONE);
        c.mc.options.keyAttack.setDown(true); c.mc.tick(10);
        var v = outline(c);
        assertFalse(v.isEmpty());
        // Every vertex must have a full colour byte at bits 8 to 15, the byte read here as green.
        assertTrue(v.stream().allMatch(x -> (x.color() >> 8 & 255) == 255));
        // The component-wise minimum over all vertices is the box's lower corner.
        var lo = v.stream().map(x -> new Vec3(x.x(), x.y(), x.z())).reduce((a, b) -> new Vec3(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z)));
        // Adding the eye position gives world coordinates. The result is block (0, 64, 3) grown by
        // 0.052 on each side.
        eq(new Vec3(-0.052, 64.948, 2.948), lo.get().add(c.player.getEyePosition()));
        c.mc.options.keyAttack.setDown(false);
        c.mc.tick(); assertEquals(List.of(), outline(c));
    }

    /** With the ball held the attack key hits nothing; with an empty hand it hits the entity. */
    @Test
    void attackNeverHitsWithBall() {
        var c = new Court();
        c.level.addFreshEntity(new ArmorStand(c.level, 0.5, 64, 2));
        c.hold(bb());
        c.player.lookAt(new Vec3(0.5, 65, 2));
        attack(c, 1);
        // The first attack, made holding the ball, throws it and hits nothing. The second, with an
        // empty hand, hits the armor stand once.
        assertEquals(0, c.shown("[attack]"));
        assertTrue(c.player.getMainHandItem().isEmpty());
        attack(c, 1);
        assertEquals(1, c.shown("[attack]"));
    }

    /** Job 4: an airborne release aimed at a rim dunks a ball straight down through it, with effects and a 12-tick pose. */
    @Test
    void dunk() {
        var c = new Court();
        c.set(RIM, Basketball.IRON_RIM.get());
        // The player stands 1.5 blocks short of the rim's near face.
        c.player.setPos(0.5, 64, 3.5);
        c.mc.tick();
        c.hold(bb());
        c.player.jumpFromGround();
        for (int i = 0; i < 6; i++) {
            // The aim is reset each tick because the player moves during the jump. Attack is down
            // for 5 ticks and released on the 6th.
            c.player.lookAt(new Vec3(0.5, 66.1, 5.1));
            c.mc.options.keyAttack.setDown(i < 5);
            c.mc.tick();
        }
        shown(c, 1, "[action bar] 🏀 DUNK!", "block.anvil.land", "entity.player.attack.crit", "[particles] minecraft:crit x22");
        var b = balls(c).get(0);
        // The ball is placed over the rim block's centre, 0.2 above its top, moving straight down
        // at 0.95.
        eq(new Vec3(0.5, 67.2, 5.5), b.position());
        eq(new Vec3(0, -0.95, 0), b.getDeltaMovement());
        assertTrue(c.player.getMainHandItem().isEmpty());
        assertTrue(BasketballInput.isDunking());
        // Two ticks later it is below the rim block with x unchanged, so it went straight through.
        c.mc.tick(2); assertTrue(b.getY() < 66 && b.getX() == 0.5);
        c.mc.tick(9); assertTrue(BasketballInput.isDunking());
        // Still dunking 11 ticks after the release tick, and off on the 12th.
        c.mc.tick(); assertFalse(BasketballInput.isDunking());
    }

    /** Job 5: water lifts; a ball moving into another is nudged (slow) or pops (fast), and balls that touch
     *  stay on the floor; collectible and pickup delay survive a save, rest ends after 800 ticks. */
    @Test
    void ballPhysics() {
        var c = new Court();
        for (int y = 64; y < 66; y++) c.set(new BlockPos(5, y, 5), Blocks.WATER);
        var w = ball(c, 5.5, 64, 5.5, 0, 0, 0);
        // Four pairs: two touching balls 0.3 apart, a roller at 0.1 toward a resting ball, a slow
        // ball into another, and a fast ball falling onto another.
        ball(c, -4.5, 64, 4.5, 0, 0, 0);
        ball(c, -4.2, 64, 4.5, 0, 0, 0);
        ball(c, -4.5, 64, 1.5, 0, 0, 0);
        ball(c, -6.0, 64, 1.5, 0.1, 0, 0);
        ball(c, -4.5, 64, -1.5, 0, 0, 0);
        var slow = ball(c, -5.1, 64.3, -1.5, 0.1, 0, 0);
        ball(c, -4.5, 64, -4.5, 0, 0, 0);
        var fast = ball(c, -4.5, 65, -4.5, 0, -0.5, 0);
        c.mc.tick();
        // The slow ball's x velocity is reversed to −0.1 × 0.99 after one tick.
        assertEquals(-0.099, slow.getDeltaMovement().x, 1e-9);
        // The fast ball pops out with 0.18 sideways and 0.28 up before the per-tick factors.
        eq(new Vec3(0.18 * 0.99, 0.28 * 0.99 - 0.06, 0), fast.getDeltaMovement());
        c.mc.tick(9); assertTrue(w.getY() > 64.5);
        c.mc.tick(300);
        for (var x : balls(c)) if (x != w) assertEquals(64.0, x.getY(), 1e-9);
        ball(c, 0.5, 64, -4.5, 0, 0, 0);
        ball(c, 4.5, 64, -4.5, 0, 0, 0).setCollectible(false);
        c.mc.tick(3);
        // Reloading replaces the entities, so the balls are found again by position rather than
        // through old references.
        c.level.saveAndReload();
        var d = nearest(c, 0.5, -4.5);
        // Three ticks before the save plus 6 after: still not collectible, and collectible on the
        // next tick.
        c.mc.tick(6); assertFalse(d.isCollectibleNow());
        c.mc.tick(); assertTrue(d.isCollectibleNow());
        // The false collectible flag survives the reload.
        assertFalse(nearest(c, 4.5, -4.5).isCollectibleNow());
        c.mc.tick(793); assertTrue(d.isAlive());
        c.mc.tick(); assertTrue(d.isRemoved());
    }

    /** Bounces: floor 0.75, wall 0.55, under 0.2 lands on the surface; a backboard bounces only off its front. */
    @Test
    void bounces() {
        var c = new Court();
        c.set(new BlockPos(4, 64, -3), Blocks.STONE);
        c.set(new BlockPos(-4, 65, -4), Basketball.BACKBOARD.get());
        c.set(new BlockPos(-7, 65, -4), Basketball.BACKBOARD.get());
        var f = ball(c, 2.5, 64.3, 2.5, 0.2, -0.5, 0);
        var w = ball(c, 3.7, 64.5, -2.5, 0.4, 0, 0);
        // The floor hit at 0.15 is under 0.2, so the ball lands: only the per-tick −0.06 remains
        // and y is exactly 64.
        var s = ball(c, -2.5, 64.1, 2.5, 0.1, -0.15, 0);
        // This ball meets the north, front face of a north-facing backboard. The one below meets
        // the other backboard's back face, keeps its speed and passes z −4 a tick later.
        var front = ball(c, -3.5, 65.5, -4.3, 0, 0, 0.4);
        var back = ball(c, -6.5, 65.5, -2.7, 0, 0, -0.4);
        c.mc.tick();
        eq(new Vec3(0.2 * 0.86 * 0.99, 0.5 * 0.75 * 0.99 - 0.06, 0), f.getDeltaMovement());
        eq(new Vec3(-0.4 * 0.55 * 0.99, -0.06, 0), w.getDeltaMovement());
        eq(new Vec3(0.1 * 0.86 * 0.99, -0.06, 0), s.getDeltaMovement());
        assertEquals(64.0, s.getY(), 1e-9);
        eq(new Vec3(0, -0.06, -0.4 * 0.55 * 0.99), front.getDeltaMovement());
        eq(new Vec3(0, -0.06, -0.4 * 0.99), back.getDeltaMovement());
        c.mc.tick(); assertTrue(back.getZ() < -4);
    }

    /**
     * Places a scoreboard, sets its points and links it to RIM.
     */
    static ScoreboardBlockEntity board(Court c, BlockPos pos, int points) {
        c.set(pos, Basketball.SCOREBOARD.get());
        var be = (ScoreboardBlockEntity) c.level.getBlockEntity(pos);
        be.setPointsPerBasket(points);
        be.setTargetRim(RIM);
        return be;
    }

    /** Job 6: a shot ball falling through a rim scores once, with effects; each linked board adds its points. */
    @Test
    void scoreBasket() {
        var c = new Court();
        c.set(RIM, Basketball.IRON_RIM.get());
        var b1 = board(c, new BlockPos(6, 66, -6), 2);
        var b2 = board(c, new BlockPos(-6, 66, -6), 3);
        // A shot ball starts half a block above the rim block's top, over its centre, falling.
        var b = ball(c, 0.5, 67.5, 5.5, 0, -0.3, 0);
        b.setShot(true); b.setOwner(c.serverPlayer());
        c.mc.tick(60);
        shown(c, 1, "[action bar] 🏀 Basket!", "[chat] 🏀 Dev scored (+3)!", "block.note_block.bell", "entity.player.levelup",
                "[particles] minecraft:happy_villager x12");
        // Each linked board adds its own points.
        assertEquals(2, b1.getCount());
        assertEquals(3, b2.getCount());
    }

    /** A pass or a shot that came up through the rim does not score; scoring again waits 40 ticks. */
    @Test
    void scoreRules() {
        var c = new Court();
        c.set(RIM, Basketball.IRON_RIM.get());
        // This ball has an owner but no shot flag, so it counts as a pass.
        var p = ball(c, 0.5, 67.5, 5.5, 0, -0.3, 0);
        p.setOwner(c.serverPlayer());
        c.mc.tick(20);
        p.discard();
        var u = ball(c, 0.5, 65, 5.5, 0, 0.5, 0);
        u.setShot(true); u.setOwner(c.serverPlayer());
        double hi = 0;
        for (int i = 0; i < 40; i++, c.mc.tick()) hi = Math.max(hi, u.getY());
        // The upward shot rises past the rim and falls back below y 66 without a basket.
        assertTrue(hi > 66.5 && u.getY() < 66);
        assertEquals(0, c.shown("Basket!"));
        var s = ball(c, -5.5, 64, -5.5, 0, 0, 0);
        s.setShot(true);
        // tryScore is called directly on a distant ball: true at first, false 39 ticks later and
        // true again at 40.
        assertTrue(s.tryScore());
        c.mc.tick(39); assertFalse(s.tryScore());
        c.mc.tick(); assertTrue(s.tryScore());
    }

    /** Job 7: use aimed at a resting ball in reach puts it in the inventory with a sound. */
    @Test
    void pickUp() {
        var c = new Court();
        var b = ball(c, 0.5, 64, 3.5, 0, 0, 0);
        // 12 ticks is past the 10-tick pickup delay.
        c.mc.tick(12);
        c.use(mid(b)); assertTrue(b.isRemoved());
        assertTrue(c.player.getInventory().items[0].is(bb()));
        assertEquals(1, c.shown("pickup at (0.50, 64.00, 3.50) volume 0.40"));
    }

    /** Pickup is refused in the first 10 ticks, beyond a squared distance of 30, and with a full inventory. */
    @Test
    void pickupRefusals() {
        var c = new Court();
        var b = ball(c, 0.5, 64, 3.5, 0, 0, 0);
        // This ball lies 5.6 blocks from the player, a squared distance of 31.36, over the limit
        // of 30. It is asked for by payload rather than by aim.
        var far = ball(c, 0.5, 64, 6.1, 0, 0, 0);
        c.mc.tick(8);
        c.use(mid(b)); assertTrue(b.isAlive());
        PacketDistributor.sendToServer(new PickupBallPayload(far.getId()));
        c.mc.tick(); assertTrue(far.isAlive());
        var items = c.player.getInventory().items;
        // A full inventory refuses the pickup; emptying slot 5 then lets it through.
        for (int i = 0; i < items.length; i++) items[i] = new ItemStack(bb());
        c.use(mid(b)); assertTrue(b.isAlive());
        assertEquals(0, c.shown("entity.item.pickup"));
        items[5] = ItemStack.EMPTY;
        c.use(mid(b)); assertTrue(b.isRemoved());
    }

    /** Job 8: use aimed at another player's dribble ball nearby makes it the stealer's. */
    @Test
    void steal() {
        var c = new Court();
        var alex = alex(c, 3.5);
        var b = balls(c).get(0);
        c.hold(bb());
        c.mc.tick();
        // The stolen ball becomes the stealer's dribble, with one pickup sound.
        c.use(mid(b)); assertTrue(b.isDribbleOf(c.serverPlayer()) && !b.isDribbleOf(alex));
        assertEquals(1, c.shown("entity.item.pickup"));
        c.player.lookAt(SOUTH);
        // Once facing south, the ball settles at the same (−0.45, +0.35) offset seen in the
        // dribble test.
        c.mc.tick(8); assertTrue(Math.hypot(b.getX() - 0.05, b.getZ() - 0.85) < 0.05);
    }

    /** Steal is refused for your own ball and one over 4 blocks away. */
    @Test
    void stealRefusals() {
        var c = new Court();
        c.hold(bb());
        c.use(SOUTH);
        var own = balls(c).get(0);
        var alex = alex(c, 4.4);
        // Alex's dribble ball, found by position because both players' balls share the list.
        var far = nearest(c, 0, 4.6);
        // Payloads are sent directly, so the refusals come from the server checks rather than from
        // aiming.
        PacketDistributor.sendToServer(new StealBallPayload(own.getId()));
        PacketDistributor.sendToServer(new StealBallPayload(far.getId()));
        c.mc.tick(); assertTrue(far.isDribbleOf(alex) && own.isDribbleOf(c.serverPlayer()));
        assertEquals(0, c.shown("entity.item.pickup"));
    }
}
