// Stand-in for Minecraft (host): a GUI drawing context that records the strings drawn on it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final List<String> drawnStrings = new ArrayList<>();

    public GuiGraphics() {}

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawnStrings.add(text);
    }

    public List<String> drawnStrings() {
        return drawnStrings;
    }
}
