package com.calnenix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** Job 1 on a dedicated server: the client-only subscribers stay off the buses. */
class ServerLoadTest {
    @Test
    void loadsAsAServerWithoutClientSubscribers() {
        ModLoader.load(Dist.DEDICATED_SERVER);
        assertEquals(Map.of(RefereeEvents.class, "GAME", ArmorStandBallHandler.class, "GAME"), ModLoader.SUBSCRIBERS);
    }
}
