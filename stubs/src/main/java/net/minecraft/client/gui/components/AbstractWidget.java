// Stand-in for Minecraft (host): a GUI widget. The stand-in draws no GUI, so it keeps no bounds.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public AbstractWidget(int x, int y, int width, int height, Component message) {}

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
}
