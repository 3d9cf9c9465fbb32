/*
 * Loads the mod on a client by building a Court, then checks what the load left behind. It counts
 * the ids under the basketball namespace in each built-in registry and checks the creative tab
 * contents, the server-bound payload ids and the event subscribers with their bus names.
 */
package com.calnenix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.calnenix.client.BasketballInput;
import com.calnenix.client.BasketballRenderers;
import com.calnenix.client.ScoreboardLinkHighlight;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Job 1: the host's loader finds the mod and registers everything, on a client. */
class LoadTest {
    /**
     * Only ids in the basketball namespace are counted, so vanilla entries do not change the
     * totals.
     */
    static long ours(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("basketball")).count();
    }

    @Test
    void loadsAsAClient() {
        // Only the loading done by the constructor is needed here.
        new Court();
        assertEquals(30, ours(BuiltInRegistries.ITEM));
        assertEquals(12, ours(BuiltInRegistries.BLOCK));
        assertEquals(4, ours(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(1, ours(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(10, ours(BuiltInRegistries.ARMOR_MATERIAL));
        assertEquals(Basketball.WHISTLE_SOUND.get(), BuiltInRegistries.SOUND_EVENT.get(Basketball.WHISTLE_SOUND.getId()));
        // This is list equality, so the tools tab must hold all 30 items in exactly this order.
        assertEquals(List.of("basketball", "golden_basketball", "basketball_net", "running_shoes", "basketball_shoes",
                "advanced_basketball_shoes", "dunkers", "elite_basketball_shoes", "basketball_trophy", "backboard", "scoreboard",
                "large_scoreboard", "extra_large_scoreboard", "scoreboard_linker", "ref_whistle", "red_jersey", "blue_jersey",
                "yellow_jersey", "green_jersey", "red_pants", "blue_pants", "yellow_pants", "green_pants", "referee_jersey",
                "referee_pants", "copper_basketball_rim", "iron_basketball_rim", "gold_basketball_rim", "diamond_basketball_rim",
                "netherite_basketball_rim"), ModLoader.TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES).stream()
                .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        assertEquals(List.of(), ModLoader.TABS.get(CreativeModeTabs.COMBAT));
        // The ids are compared in the order the registrar's map yields its keys.
        assertEquals(List.of("basketball:shoot_ball", "basketball:pickup_ball", "basketball:set_points_per_basket",
                "basketball:steal_ball"), PayloadRegistrar.TO_SERVER.keySet().stream().map(Object::toString).toList());
        // Map equality ignores order; the three client-package classes are expected here because
        // this is a client load.
        assertEquals(Map.of(BasketballInput.class, "GAME", ScoreboardLinkHighlight.class, "GAME", BasketballRenderers.class, "MOD",
                RefereeEvents.class, "GAME", ArmorStandBallHandler.class, "GAME"), ModLoader.SUBSCRIBERS);
    }
}
