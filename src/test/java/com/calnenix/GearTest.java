/*
 * Checks the mod's gear in a Court test world. Items are held and used at aimed points to place
 * blocks, then the client is ticked or a frame is rendered, and the test asserts on block states,
 * recorded vertices, logged sounds, effects and attributes. Every helper works on the one Court in
 * field c, and JUnit's default per-method lifecycle gives each test a fresh one. The last tests
 * instead read bundled resources and inspect the mixin classes' bytes with ASM and their targets
 * by reflection.
 */
package com.calnenix;

import static com.calnenix.Basketball.*;
import static net.minecraft.world.effect.MobEffects.BLINDNESS;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.Inject;
import com.google.gson.*;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

/** Jobs 12 to 22. */
class GearTest {
	/**
	 * Cell (0, 64, 2) holds the FLOOR point, so uses aimed at FLOOR place blocks here.
	 */
	static final BlockPos AT = new BlockPos(0, 64, 2);
	/**
	 * STAND is one block above the feet of the armour stand that stand() spawns at (0.5, 64, 2).
	 */
	static final Vec3 FLOOR = new Vec3(0.5, 64, 2.5), STAND = new Vec3(0.5, 65, 2);
	final Court c = new Court();

	/**
	 * The frame is rendered first, so the vertices returned are the ones drawn with t in that
	 * frame.
	 */
	List<Vertex> frame(RenderType t) { c.mc.renderFrame(0); return c.mc.renderBuffers().bufferSource().drawn(t); }
	static ResourceLocation tex(String p) { return ResourceLocation.fromNamespaceAndPath(MODID, "textures/" + p + ".png"); }
	/**
	 * The mean x of the net's vertices serves as its horizontal position, so a sway shows as a
	 * shift; it throws if no net vertex was drawn.
	 */
	double netX() { return frame(RenderType.entityCutoutNoCull(tex("block/basketball_net"))).stream().mapToDouble(Vertex::x).average().orElseThrow(); }
	BasketballEntity drop(double x, double y, Vec3 v) {
		var b = new BasketballEntity(c.level, x, y, 2.5);
		b.setDeltaMovement(v);
		c.level.addFreshEntity(b);
		return b;
	}
	BlockState at(BlockPos p) { return c.level.getBlockState(p); }
	void place(ItemLike item, Vec3 aim) { c.hold(item); c.use(aim); }
	/**
	 * The cap of 50000 ticks keeps a condition that never holds from hanging the test; it does not
	 * fail by itself, so callers assert afterwards.
	 */
	void until(BooleanSupplier s) { for (int i = 0; i < 50000 && !s.getAsBoolean(); i++) c.mc.tick(); }
	void wear(ItemStack a, ItemStack b) { c.player.setItemSlot(CHEST, a); c.player.setItemSlot(LEGS, b); }
	/**
	 * Counts the ticks after which the server player's blindness stands at exactly 80, which the
	 * test treats as a fresh roll; a running effect that has already ticked down is not counted
	 * again.
	 */
	int rolls(ItemStack a, ItemStack b, int t) {
		wear(a, b);
		int n = 0;
		while (t-- > 0) {
			c.mc.tick();
			var e = c.serverPlayer().getEffect(BLINDNESS);
			n += e != null && e.getDuration() == 80 ? 1 : 0;
		}
		return n;
	}
	/**
	 * Uses the platform charset; a missing resource gives a null stream and so a
	 * NullPointerException.
	 */
	String res(String p) throws Exception { return new String(getClass().getResourceAsStream(p).readAllBytes()); }
	JsonObject json(String p) throws Exception { return JsonParser.parseString(res(p)).getAsJsonObject(); }

	/** Job 12: a net under a rim lets a ball through, sways toward its travel, settles. */
	@Test
	void net() {
		c.set(AT.above(3), IRON_RIM.get());
		// Aiming at y 67, the underside of the rim at (0, 67, 2), puts the net in the cell below
		// it, AT.above(2).
		place(NET_ITEM, new Vec3(0.5, 67, 2.5));
		var net = (NetBlockEntity) c.level.getBlockEntity(AT.above(2));
		var still = netX();
		// The ball starts just east of centre and moves west (x -0.02) and down, so the sway it
		// causes should point to negative x.
		var ball = drop(0.55, 67.8, new Vec3(-0.02, -0.3, 0));
		// Stops when the sway begins or the ball has already dropped below 65, whichever comes
		// first.
		until(() -> net.swayStartTime > 0 || ball.getY() < 65);
		assertEquals(-1, net.swayX, 1e-6);
		assertTrue(netX() < still - 0.05);
		c.mc.tick(3);
		assertTrue(ball.getY() < 65.5);
		// Once the ball is gone, 45 ticks must bring the drawn net back to rest within 1e-4.
		ball.discard();
		c.mc.tick(45);
		assertEquals(still, netX(), 1e-4);
	}

	/** Job 13: a placed backboard faces its placer. */
	@Test
	void backboard() {
		place(BACKBOARD_ITEM, FLOOR);
		// This aim lies in cell (-2, 64, 0); the two facings differ because the player stands in a
		// different place relative to each cell.
		place(BACKBOARD_ITEM, new Vec3(-1.5, 64, 0.5));
		assertEquals(Direction.NORTH, at(AT).getValue(BackboardBlock.FACING));
		assertEquals(Direction.EAST, at(new BlockPos(-2, 64, 0)).getValue(BackboardBlock.FACING));
	}

	/** Job 14: the whistle sound plays once. */
	@Test
	void whistle() {
		place(REF_WHISTLE, new Vec3(0.5, 90, 0.5));
		assertEquals(1, c.shown("[sound] basketball:whistle "));
	}

	/** Job 15: kit blindness 1/1100 a tick, 1/550 with both; removal lifts only its own. */
	@Test
	void refereeKit() {
		var p = c.serverPlayer();
		ItemStack j = new ItemStack(REFEREE_JERSEY), l = new ItemStack(REFEREE_PANTS), no = ItemStack.EMPTY;
		// Each rolls call replaces the worn pair. One piece worn for 132000 ticks at 1 in 1100
		// expects about 120 rolls, hence the range 80 to 170. Both pieces worn for 264000 ticks at
		// 1 in 550 expect about 480, roughly twice a + b (about 240).
		int n = 132000, a = rolls(j, no, n), b = rolls(no, l, n), both = rolls(j, l, 2 * n);
		assertTrue(a > 80 && a < 170 && b > 80 && b < 170);
		assertTrue(both > 1.5 * (a + b) && both < 2.6 * (a + b));
		until(() -> p.hasEffect(BLINDNESS));
		wear(no, no);
		c.mc.tick();
		assertFalse(p.hasEffect(BLINDNESS));
		wear(j, l);
		// Waits for a kit blindness to start and then end, so the 400-tick blindness added next is
		// the only one running and must outlast removing the kit.
		until(() -> p.hasEffect(BLINDNESS));
		until(() -> !p.hasEffect(BLINDNESS));
		p.addEffect(new MobEffectInstance(BLINDNESS, 400));
		wear(no, no);
		c.mc.tick();
		assertTrue(p.hasEffect(BLINDNESS));
	}

	/** Job 16: shoe speed, jump, armour; jersey 2, pants 1; repair ingredients. */
	@Test
	void shoesAndKits() {
		// Holds triples of speed bonus, jump bonus and armour: five shoe tiers, then one triple
		// shared by every jersey (0, 0, 2) and one shared by every pair of pants (0, 0, 1).
		double[] v = {.1, 0, 1, .15, .15, 1, .25, .25, 1, .35, .4, 1, .5, .6, 5, 0, 0, 2, 0, 0, 1};
		ItemLike[] items = {RUNNING_SHOES, BASKETBALL_SHOES, ADVANCED_BASKETBALL_SHOES, DUNKERS, ELITE_BASKETBALL_SHOES, RED_JERSEY, RED_PANTS,
				BLUE_JERSEY, BLUE_PANTS, YELLOW_JERSEY, YELLOW_PANTS, GREEN_JERSEY, GREEN_PANTS, REFEREE_JERSEY, REFEREE_PANTS};
		Item[] fix = {Items.RED_DYE, Items.BLUE_DYE, Items.YELLOW_DYE, Items.GREEN_DYE, Items.WHITE_WOOL, Items.LEATHER};
		var pl = c.player;
		for (int k = 0; k < 15; k++) {
			var s = new ItemStack(items[k]);
			var i = (ArmorItem) s.getItem();
			pl.setItemSlot(i.getEquipmentSlot(), s);
			// Shoes use triple k and leather, fix[5]. From k 5 onward, jerseys have odd k, so e is
			// 15, and pants have even k, so e is 18. d groups each colour's pair; for example k 9
			// or 10 gives d 2, yellow dye, and k 13 or 14 gives d 4, white wool.
			int e = 3 * (k < 5 ? k : 6 - k % 2), d = k < 5 ? 5 : (k - 5) / 2;
			// Bonuses are fractions of the bases 0.1 and 0.42; for example, elite shoes give speed
			// 0.15, jump 0.672 and armour 5.
			assertArrayEquals(new double[] {.1 + .1 * v[e], .42 + .42 * v[e + 1], v[e + 2]}, new double[] {pl.getAttributeValue(MOVEMENT_SPEED),
					pl.getAttributeValue(JUMP_STRENGTH), pl.getAttributeValue(ARMOR)}, 1e-9);
			assertTrue(i.isValidRepairItem(s, new ItemStack(fix[d])));
			// The next ingredient in turn must be refused; for shoes (d 5) that wraps round to red
			// dye.
			assertFalse(i.isValidRepairItem(s, new ItemStack(fix[(d + 1) % 6])));
			pl.setItemSlot(i.getEquipmentSlot(), ItemStack.EMPTY);
		}
	}

	ArmorStand stand(boolean marker) {
		ArmorStand s = new ArmorStand(c.level, 0.5, 64, 2);
		s.setMarker(marker);
		c.level.addFreshEntity(s);
		place(BASKETBALL, STAND);
		return s;
	}

	/** Job 17: a stand takes one ball, not when full or a marker; creative keeps it. */
	@Test
	void armorStand() {
		var s = stand(false);
		assertTrue(s.getItemBySlot(MAINHAND).is(BASKETBALL.get()) && c.player.getMainHandItem().isEmpty());
		// The stand already holds a ball, so this use must leave the player still holding 1.
		place(BASKETBALL, STAND);
		s.discard();
		assertEquals(1, c.player.getMainHandItem().getCount());
		assertTrue(stand(true).getItemBySlot(MAINHAND).isEmpty());
		c.player.getAbilities().instabuild = true;
		assertTrue(stand(false).getItemBySlot(MAINHAND).is(BASKETBALL.get()) && c.player.getMainHandItem().getCount() == 1);
		// The test expects two equip sounds, one for each stand that took a ball.
		assertEquals(2, c.shown("item.armor.equip_generic"));
	}

	/** Job 18: three tooltip lines from the lang file. */
	@Test
	void tooltip() throws Exception {
		var lang = json("/assets/basketball/lang/en_us.json");
		var lines = new ItemStack(BASKETBALL).getTooltipLines(Item.TooltipContext.EMPTY, c.player, TooltipFlag.NORMAL);
		// The first tooltip line is skipped; the rest must be exactly desc1 to desc3 from the lang
		// file, in that order.
		assertEquals(List.of(1, 2, 3).stream().map(i -> lang.get("item.basketball.basketball.desc" + i).getAsString()).toList(),
				lines.subList(1, lines.size()).stream().map(x -> x.getString()).toList());
	}

	/** Job 19: golden ball and trophy placed, lit 10 and 13, trophy shape. */
	@Test
	void goldenBallAndTrophy() {
		place(GOLDEN_BASKETBALL_ITEM, FLOOR);
		place(BASKETBALL_TROPHY_ITEM, new Vec3(1.5, 64, 2.5));
		var tp = AT.offset(1, 0, 0);
		BlockState g = at(AT), t = at(tp);
		assertEquals(10, g.getLightEmission());
		assertEquals(13, t.getLightEmission());
		assertEquals(new AABB(.25, 0, .25, .75, .875, .75).toString(), t.getShape(c.level, tp).bounds().toString());
	}

	/** Job 20: each rim placed, targeted whole, a ball falls through. */
	@Test
	void rims() {
		var items = List.of(COPPER_RIM_ITEM, IRON_RIM_ITEM, GOLD_RIM_ITEM, DIAMOND_RIM_ITEM, NETHERITE_RIM_ITEM);
		var rims = List.of(COPPER_RIM, IRON_RIM, GOLD_RIM, DIAMOND_RIM, NETHERITE_RIM);
		for (int k = 0; k < 5; k++) {
			place(items.get(k), FLOOR);
			assertTrue(at(AT).is(rims.get(k).get()));
			// Aims just above the rim's base and ticks so the hit result is refreshed; the cast
			// fails if no block was hit.
			c.player.lookAt(new Vec3(0.5, 64.1, 2.5));
			c.mc.tick();
			assertEquals(AT, ((BlockHitResult) c.mc.hitResult).getBlockPos());
			// A ball dropped from 65 must settle at 64 within 200 ticks, falling through the rim's
			// cell instead of stopping on top of it.
			var b = drop(0.5, 65, Vec3.ZERO);
			c.mc.tick(200);
			assertEquals(64, b.getY(), 0.01);
			b.discard();
			c.set(AT, Blocks.AIR);
		}
	}

	/** Job 21: a frame draws the ball as a cube of its size. */
	@Test
	void ballDrawn() {
		// The ball's offset from the eye, since the recorded vertices are relative to it.
		var d = drop(0.5, 64, Vec3.ZERO).position().subtract(c.player.getEyePosition());
		var v = frame(RenderType.entityCutout(tex("entity/basketball")));
		assertEquals(24, v.size());
		// The 24 vertices (four for each of six faces) must each lie 0.25 from a centre 0.25 above
		// the ball's position on every axis: a 0.5 cube resting on the ball's feet.
		for (var x : v)
			assertArrayEquals(new double[] {.25, .25, .25}, new double[] {Math.abs(x.x() - d.x), Math.abs(x.y() - d.y - .25), Math.abs(x.z() - d.z)}, 1e-4);
	}

	/** Job 22: mixin config named and listed; targets have the hooked methods. */
	@Test
	void mixins() throws Exception {
		assertTrue(res("/META-INF/neoforge.mods.toml").contains("[[mixins]]\nconfig=\"basketball.mixins.json\""));
		var cfg = json("/basketball.mixins.json");
		Set<String> names = new HashSet<>();
		cfg.getAsJsonArray("client").forEach(e -> names.add(e.getAsString()));
		assertEquals(Set.of("ItemInHandRendererMixin", "PlayerModelMixin"), names);
		int found = 0;
		for (var n : names) {
			var cls = cfg.get("package").getAsString() + "." + n;
			var node = new ClassNode();
			new ClassReader(cls).accept(node, 0);
			// An annotation node's values alternate names and values, so index 1 is the first
			// annotation's first value, a list whose first Type names the target class.
			var t = Class.forName(((Type) ((List<?>) node.invisibleAnnotations.get(0).values.get(1)).get(0)).getClassName());
			for (var m : Class.forName(cls).getDeclaredMethods()) {
				var p = m.getParameterTypes();
				var in = m.getAnnotation(Inject.class);
				var iv = m.getAnnotation(Invoker.class);
				// Drops the handler's last parameter, the callback info, before looking the method
				// up on the target; getDeclaredMethod throws if the target lacks it, which fails
				// the test.
				if (in != null) t.getDeclaredMethod(in.method()[0], Arrays.copyOf(p, p.length - 1));
				if (iv != null) t.getDeclaredMethod(iv.value(), p);
				found += in != null || iv != null ? 1 : 0;
			}
		}
		assertEquals(3, found);
	}
}
