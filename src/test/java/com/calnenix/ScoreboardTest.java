/*
 * Exercises scoreboards in a Court world by acting as a player. Boards are placed with items or
 * set directly, clicked with an empty hand or a ball to count and to cycle points, and linked to
 * rims with the linker. A crouching use of the linker opens the settings screen. Baskets are
 * scored by spawning a shot ball above a rim. Each test assigns its own Court to c before any
 * helper runs.
 */
package com.calnenix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Text;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Jobs 9, 10 and 11: scoreboards, linking them to rims, and their settings screen. */
class ScoreboardTest {
    /**
     * The exact ARGB colours that the highlight box vertices are filtered by.
     */
    static final int BLUE = 0xFF4CCCFF, ORANGE = 0xFFFF9919;
    Court c;

    void use(ItemLike item, double x, double y, double z) {
        c.hold(item);
        c.use(new Vec3(x, y, z));
    }

    ScoreboardBlockEntity be(BlockPos p) {
        return (ScoreboardBlockEntity) c.level.getBlockEntity(p);
    }

    BlockPos board(int x, int y, int z) {
        BlockPos p = new BlockPos(x, y, z);
        // Flags 3 update neighbours and send the change to clients; setting the block directly
        // skips the item's placement rules.
        c.level.setBlock(p, Basketball.SCOREBOARD.get().defaultBlockState().setValue(ScoreboardBlock.FACING, Direction.WEST), 3);
        return p;
    }

    void link(double... xyz) {
        // Coordinates come as x, y, z triples, one linker use for each, so the length must be a
        // multiple of 3.
        for (int i = 0; i < xyz.length; i += 3) use(Basketball.SCOREBOARD_LINKER.get(), xyz[i], xyz[i + 1], xyz[i + 2]);
    }

    void basket(BlockPos rim) {
        // Spawns a shot ball owned by the server player at the rim's centre, 1.2 above its base
        // and falling 0.95 a tick; five ticks give it time to pass through the rim.
        BasketballEntity b = new BasketballEntity(c.level, rim.getX() + .5, rim.getY() + 1.2, rim.getZ() + .5);
        b.setShot(true);
        b.setOwner(c.serverPlayer());
        b.setDeltaMovement(0, -.95, 0);
        c.level.addFreshEntity(b);
        c.mc.tick(5);
    }

    /** Crouch-uses the linker at the point, returns the two fields as opened, types and presses a button. */
    List<String> settings(Vec3 at, String points, String target, int button) {
        // Crouching must be on during the use for the screen to open and is turned off straight
        // after. Widgets 0 and 1 are the points and target boxes, and their values are captured
        // before typing. The tests press button 2 to save and button 3 to cancel.
        c.player.setShiftKeyDown(true);
        c.hold(Basketball.SCOREBOARD_LINKER.get());
        c.use(at);
        c.player.setShiftKeyDown(false);
        List<AbstractWidget> w = c.mc.screen.children();
        EditBox p = (EditBox) w.get(0), t = (EditBox) w.get(1);
        List<String> opened = List.of(p.getValue(), t.getValue());
        p.setValue(points);
        t.setValue(target);
        ((Button) w.get(button)).onPress();
        c.mc.tick();
        return opened;
    }

    List<BlockPos> cells(BlockPos primary, Direction right, int n) {
        List<BlockPos> l = new java.util.ArrayList<>();
        // Cells are listed row by row from the primary cell, rows going up and columns toward
        // right; in a 2x2, index 3 is the upper cell toward right, and in a 3x3, index 4 is the
        // centre.
        for (int r = 0; r < n; r++) for (int k = 0; k < n; k++) l.add(primary.above(r).relative(right, k));
        return l;
    }

    void assertAll(List<BlockPos> cells, Block block, int signal) {
        for (BlockPos p : cells) {
            assertEquals(block, c.level.getBlockState(p).getBlock(), p.toString());
            // A negative signal skips the power check, for cells expected to be air.
            if (signal >= 0) assertEquals(signal, c.level.getSignal(p, Direction.EAST), p.toString());
        }
    }

    List<Vertex> boxes(int color) {
        c.mc.renderFrame(0);
        return c.mc.renderBuffers().bufferSource().drawn(RenderType.debugFilledBox()).stream().filter(v -> v.color() == color).toList();
    }

    /** Job 9: a 1x1 board on a wall and a floor; clicks count, a ball cycles points, the target powers once, the count is drawn. */
    @Test
    void job9Scoreboard() {
        c = new Court();
        c.set(new BlockPos(3, 64, 5), Blocks.STONE);
        c.player.setPos(.5, 64, 3.5);
        c.mc.tick();
        // Aimed at the stone's west face, so the board goes in (2, 64, 5) facing west; the next
        // aim, on the floor top, gives (1, 64, 4) facing up.
        use(Basketball.SCOREBOARD_ITEM.get(), 3, 64.5, 5.5);
        use(Basketball.SCOREBOARD_ITEM.get(), 1.5, 64, 4.5);
        BlockPos wall = new BlockPos(2, 64, 5);
        assertEquals(Direction.WEST, c.level.getBlockState(wall).getValue(ScoreboardBlock.FACING));
        assertEquals(Direction.UP, c.level.getBlockState(new BlockPos(1, 64, 4)).getValue(ScoreboardBlock.FACING));
        use(Items.AIR, 2.9, 64.5, 5.5);
        assertEquals(1, be(wall).getCount());
        for (int i = 0; i < 5; i++) use(Basketball.BASKETBALL.get(), 2.9, 64.5, 5.5);
        // Points start at 1 and wrap after 5; substring(32) strips the 32-character action-bar
        // prefix.
        assertEquals(List.of("2", "3", "4", "5", "1"), c.mc.getSingleplayerServer().shown.stream()
                .filter(l -> l.startsWith("[action bar] Points per basket: ")).map(l -> l.substring(32)).toList());
        // After the ball cycle, points are back at 1, so the next clicks take the count from 1 to
        // 2 (no signal), 3 (15, target met) and 4.
        be(wall).setTargetScore(3);
        use(Items.AIR, 2.9, 64.5, 5.5);
        assertEquals(0, c.level.getSignal(wall, Direction.EAST));
        use(Items.AIR, 2.9, 64.5, 5.5);
        assertEquals(15, c.level.getSignal(wall, Direction.EAST));
        use(Items.AIR, 2.9, 64.5, 5.5);
        assertEquals(4, be(wall).getCount());
        assertEquals(40, c.shown("[particles] minecraft:dust"));
        assertEquals(1, c.shown("firework_rocket.blast"));
        c.mc.renderFrame(0);
        // Text positions are eye-relative, so adding the eye gives world coordinates: the wall
        // board's 4 is drawn at x 2.873 and the floor board's 0 at y 64.127.
        Text t = c.mc.renderBuffers().bufferSource().texts().stream().filter(x -> x.text().equals("4")).findFirst().orElseThrow();
        Vec3 eye = c.player.getEyePosition();
        assertEquals(2.873, t.x() + eye.x, 0.002);
        assertEquals(5.5, t.z() + eye.z, 0.5);
        Text f = c.mc.renderBuffers().bufferSource().texts().stream().filter(x -> x.text().equals("0")).findFirst().orElseThrow();
        assertEquals(64.127, f.y() + eye.y, 0.002);
    }

    /** Job 10: link a board then a rim, and a rim then a board; one basket adds to both. */
    @Test
    void job10Link() {
        c = new Court();
        BlockPos a = board(2, 64, 0), b = board(2, 64, 1), rim = new BlockPos(-2, 65, 0);
        c.set(rim, Basketball.IRON_RIM.get());
        // Links board a then the rim, then the rim then board b: two links, each confirmed once.
        link(2.9, 64.5, .5, -1.5, 65.5, .5, -1.5, 65.5, .5, 2.9, 64.5, 1.5);
        assertEquals(2, c.shown("[action bar] Scoreboard linked to rim"));
        basket(rim);
        assertEquals(1, be(a).getCount());
        assertEquals(1, be(b).getCount());
        assertEquals(1, c.shown("[chat] 🏀 Dev scored (+1)!"));
    }

    /** Job 11: the screen opens with the board's values; Save sets them (clamped, empty keeps), Cancel changes nothing. */
    @Test
    void job11Settings() {
        c = new Court();
        BlockPos p = board(2, 64, 3);
        Vec3 at = new Vec3(2.9, 64.5, 3.5);
        // The screen opens with the defaults 1 and 0; a typed target of 1000 is stored as 999.
        assertEquals(List.of("1", "0"), settings(at, "7", "1000", 2));
        assertNull(c.mc.screen);
        assertEquals(7, be(p).getPointsPerBasket());
        assertEquals(999, be(p).getTargetScore());
        assertEquals(List.of("7", "999"), settings(at, "", "4", 2));
        assertEquals(7, be(p).getPointsPerBasket());
        assertEquals(4, be(p).getTargetScore());
        // Cancel with 9 and 9 typed closes the screen and leaves 7 and 4.
        settings(at, "9", "9", 3);
        assertNull(c.mc.screen);
        // A crouching use with an empty hand must not open the screen.
        c.player.setShiftKeyDown(true);
        use(Items.AIR, at.x, at.y, at.z);
        assertNull(c.mc.screen);
        assertEquals(7, be(p).getPointsPerBasket());
        assertEquals(4, be(p).getTargetScore());
    }

    /** 2x2 and 3x3: fill all cells, any cell counts and sets, signal on every cell, floors and blocked cells refused, one break removes all. */
    @Test
    void bigBoards() {
        c = new Court();
        // Stone at x 3 gives both big boards a wall; the other stones are obstacles for the
        // refused placements below.
        for (int z : new int[] {1, -2}) c.set(new BlockPos(3, 64, z), Blocks.STONE);
        c.set(new BlockPos(-3, 64, 1), Blocks.STONE);
        c.set(new BlockPos(-2, 65, 2), Blocks.STONE);
        c.set(new BlockPos(-2, 66, 3), Blocks.STONE);
        use(Basketball.LARGE_SCOREBOARD_ITEM.get(), 3, 64.5, 1.5);
        use(Basketball.EXTRA_LARGE_SCOREBOARD_ITEM.get(), 3, 64.5, -1.5);
        BlockPos p2 = new BlockPos(2, 64, 1), p3 = new BlockPos(2, 64, -2);
        List<BlockPos> l2 = cells(p2, Direction.NORTH, 2), l3 = cells(p3, Direction.NORTH, 3);
        be(p2).setTargetScore(1);
        be(p3).setTargetScore(1);
        assertAll(l2, Basketball.LARGE_SCOREBOARD.get(), 0);
        assertAll(l3, Basketball.EXTRA_LARGE_SCOREBOARD.get(), 0);
        // Both clicks hit a non-primary cell, (2, 65, 0) and (2, 65, -3); with target 1, a single
        // point must power every cell.
        use(Items.AIR, 2.9, 65.5, .5);
        use(Items.AIR, 2.9, 65.5, -2.5);
        assertAll(l2, Basketball.LARGE_SCOREBOARD.get(), 15);
        assertAll(l3, Basketball.EXTRA_LARGE_SCOREBOARD.get(), 15);
        settings(new Vec3(2.9, 65.5, -2.5), "4", "1", 2);
        assertEquals(4, be(p3).getPointsPerBasket());
        for (ItemLike item : List.of(Basketball.LARGE_SCOREBOARD_ITEM.get(), Basketball.EXTRA_LARGE_SCOREBOARD_ITEM.get())) {
            use(item, .5, 64, 2.5);
            assertTrue(c.level.getBlockState(new BlockPos(0, 64, 2)).isAir());
            // The board would start at (-2, 64, 1). Stone at (-2, 65, 2) blocks the first pass and
            // is then removed, leaving stone at height 66, which only the 3x3's third row reaches.
            use(item, -3, 64.5, 1.5);
            assertTrue(c.level.getBlockState(new BlockPos(-2, 64, 1)).isAir());
            c.set(new BlockPos(-2, 65, 2), Blocks.AIR);
        }
        // Breaking a single inner cell, index 3 of the 2x2 and the centre of the 3x3, must clear
        // every cell.
        c.level.destroyBlock(l2.get(3), false);
        c.level.destroyBlock(l3.get(4), false);
        assertAll(l2, Blocks.AIR, -1);
        assertAll(l3, Blocks.AIR, -1);
        assertNull(c.level.getBlockEntity(p3));
    }

    /** The count wraps 999 to 0; power turns on at the target and off below it, never with target 0. */
    @Test
    void wrapAndPower() {
        c = new Court();
        BlockPos p = board(2, 64, -3);
        Vec3 at = new Vec3(2.9, 64.5, -2.5);
        settings(at, "1", "999", 2);
        // From 0 with 1 point per click, the three clicks go to 998 (0), 999 (15) and then wrap to
        // 0 (0).
        be(p).addPoints(997);
        int[] signals = new int[3];
        for (int i = 0; i < 3; i++) {
            use(Items.AIR, at.x, at.y, at.z);
            signals[i] = c.level.getSignal(p, Direction.EAST);
        }
        assertArrayEquals(new int[] {0, 15, 0}, signals);
        assertEquals(0, be(p).getCount());
        settings(at, "", "0", 2);
        assertEquals(0, c.level.getSignal(p, Direction.EAST));
        // Count 1; then the target change alone, with no further click, powers the board at target
        // 1 and unpowers it at target 2.
        use(Items.AIR, at.x, at.y, at.z);
        settings(at, "", "1", 2);
        assertEquals(15, c.level.getSignal(p, Direction.EAST));
        settings(at, "", "2", 2);
        assertEquals(0, c.level.getSignal(p, Direction.EAST));
        // The test expects 80 dust particles in all, double the 40 in job9Scoreboard.
        assertEquals(80, c.shown("[particles] minecraft:dust"));
    }

    /** Two boards or two rims in a row re-select: the newer one is linked. */
    @Test
    void reselect() {
        c = new Court();
        BlockPos a = board(2, 64, -2), b = board(2, 64, -1), r1 = new BlockPos(-2, 65, -2), r2 = new BlockPos(-2, 65, 2);
        c.set(r1, Basketball.GOLD_RIM.get());
        c.set(r2, Basketball.GOLD_RIM.get());
        // Board a is selected, then replaced by board b, then r1 is clicked, so only b gets
        // linked.
        link(2.9, 64.5, -1.5, 2.9, 64.5, -.5, -1.5, 65.5, -1.5);
        assertEquals(r1, be(b).getTargetRim());
        assertNull(be(a).getTargetRim());
        // r1 is selected, then replaced by r2, then board a is clicked: a gets r2 and b keeps r1,
        // with one message for each re-selection.
        link(-1.5, 65.5, -1.5, -1.5, 65.5, 2.5, 2.9, 64.5, -1.5);
        assertEquals(r2, be(a).getTargetRim());
        assertEquals(r1, be(b).getTargetRim());
        assertEquals(2, c.shown("[action bar] Selection updated - now click the other block"));
    }

    /** A link made rim first survives a save and reload: a basket still adds to the board, once. */
    @Test
    void linkSurvivesReload() {
        c = new Court();
        BlockPos p = board(2, 64, 2), rim = new BlockPos(-2, 65, 1);
        c.set(rim, Basketball.COPPER_RIM.get());
        link(-1.5, 65.5, 1.5, 2.9, 64.5, 2.5);
        c.level.saveAndReload();
        basket(rim);
        // A count of exactly 1 shows the reloaded link did not add the basket twice.
        assertEquals(1, be(p).getCount());
    }

    /** While the linker is held a frame outlines the whole 2x2 board in blue and its rim in orange; not without it. */
    @Test
    void linkerHighlight() {
        c = new Court();
        c.set(new BlockPos(3, 64, 1), Blocks.STONE);
        BlockPos rim = new BlockPos(-2, 65, -1);
        c.set(rim, Basketball.DIAMOND_RIM.get());
        // The 2x2 fills (2, 64..65, 0..1); the link goes from its upper cell (2, 65, 0) to the rim
        // at (-2, 65, -1).
        use(Basketball.LARGE_SCOREBOARD_ITEM.get(), 3, 64.5, 1.5);
        link(2.9, 65.5, .5, -1.5, 65.5, -.5);
        c.mc.tick(11);
        List<Vertex> blue = boxes(BLUE);
        assertFalse(boxes(ORANGE).isEmpty());
        double min = blue.stream().mapToDouble(Vertex::y).min().orElseThrow(), max = blue.stream().mapToDouble(Vertex::y).max().orElseThrow();
        // The blue outline spans 2.14 vertically: the board's two blocks plus 0.14.
        assertEquals(2.14, max - min, 0.01);
        c.hold(Items.AIR);
        c.mc.tick();
        assertTrue(boxes(BLUE).isEmpty());
        assertTrue(boxes(ORANGE).isEmpty());
    }
}
