// Stand-in for Minecraft (host): a GUI drawing context; the stand-in draws no GUI.
package net.minecraft.client.gui;

public class GuiGraphics {
    public void drawCenteredString(Font font, String text, int x, int y, int color) {}
}
