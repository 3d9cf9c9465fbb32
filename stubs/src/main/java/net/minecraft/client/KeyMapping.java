// Stand-in for Minecraft (host): a key that can be held and released; each press counts as a click.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;
    private int clickCount;

    public boolean isDown() { return down; }

    /** Host input: pressing counts a click, releasing ends the hold. */
    public void setDown(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
