// Stand-in for NeoForge (host): fired when the attack or use key triggers; cancelling stops the game's action.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final int button;
        private boolean swingHand = true;

        /** Button 0 is attack, 1 is use. */
        public InteractionKeyMappingTriggered(int button) { this.button = button; }

        public boolean isAttack() { return button == 0; }
        public boolean isUseItem() { return button == 1; }
        public void setSwingHand(boolean swing) { this.swingHand = swing; }
        public boolean shouldSwingHand() { return swingHand; }
    }
}
