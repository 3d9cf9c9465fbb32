// Stand-in for Minecraft (host): a GUI widget with bounds and a message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public int x;
    public int y;
    public int width;
    public int height;
    public Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // No graphics in the stand-in; widgets draw nothing.
    }
}
