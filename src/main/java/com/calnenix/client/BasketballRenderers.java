/*
 * Registers client renderers on the mod bus. The basketball entity gets BasketballCubeRenderer,
 * the net block entity gets NetRenderer, and all three scoreboard block entity types share
 * ScoreboardRenderer.
 */
package com.calnenix.client;

import com.calnenix.Basketball;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "basketball", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class BasketballRenderers {
	@SubscribeEvent
	static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(Basketball.BASKETBALL_ENTITY.get(), BasketballCubeRenderer::new);
		event.registerBlockEntityRenderer(Basketball.NET_BLOCK_ENTITY.get(), NetRenderer::new);
		event.registerBlockEntityRenderer(Basketball.SCOREBOARD_BLOCK_ENTITY.get(), ScoreboardRenderer::new);
		// ScoreboardRenderer picks size and centring from the block entity's subclass, so one
		// constructor serves every size.
		event.registerBlockEntityRenderer(Basketball.LARGE_SCOREBOARD_BLOCK_ENTITY.get(), ScoreboardRenderer::new);
		event.registerBlockEntityRenderer(Basketball.EXTRA_LARGE_SCOREBOARD_BLOCK_ENTITY.get(), ScoreboardRenderer::new);
	}
}
